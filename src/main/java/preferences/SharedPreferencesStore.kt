/*
 * Implements KeyValueStore over SharedPreferences. The commit flag chooses how writes are saved:
 * commit blocks until the data is written, while apply saves it in the background.
 */
package preferences

import android.annotation.SuppressLint
import android.content.SharedPreferences

class SharedPreferencesStore(
    private val delegate: SharedPreferences,
    private val commit: Boolean = false
) : KeyValueStore {
    /**
     * Returns null for an absent key, so a missing key stays distinct from a stored value.
     */
    override fun getString(key: String): String? =
        if (delegate.contains(key)) {
            delegate.getString(key, "")
        } else {
            null
        }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return delegate.getBoolean(key, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override fun putString(key: String, value: String) {
        val editor = delegate.edit().putString(key, value)
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun remove(key: String) {
        val editor = delegate.edit().remove(key)
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
