/*
 * Provides property delegates backed by SharedPreferences. The string, boolean and int helpers
 * wrap typed getters and putters in one private delegate, and ObjectPreferenceDelegate stores a
 * whole object as JSON through Gson.
 */
package gk

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over SharedPreferences: each reads and writes one key.
 */
fun SharedPreferences.string(key: String, default: String? = null): ReadWriteProperty<Any, String?> =
    delegate({ getString(key, default) }) { putString(key, it) }

fun SharedPreferences.boolean(key: String, default: Boolean = false): ReadWriteProperty<Any, Boolean> =
    delegate({ getBoolean(key, default) }) { putBoolean(key, it) }

fun SharedPreferences.int(key: String, default: Int = 0): ReadWriteProperty<Any, Int> =
    delegate({ getInt(key, default) }) { putInt(key, it) }

private fun <T> SharedPreferences.delegate(
    read: SharedPreferences.() -> T,
    write: SharedPreferences.Editor.(T) -> Unit,
) = object : ReadWriteProperty<Any, T> {
    // Reads on every access with no cache, so a value written elsewhere shows at once; a missing
    // key gives the default.
    override fun getValue(thisRef: Any, property: KProperty<*>): T = read()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // apply() commits asynchronously: the in-memory value changes at once, the disk write
        // happens later, and no failure is reported back.
        edit().apply { write(value) }.apply()
    }
}

/**
 * Stores a whole object as JSON under one key; null removes the key.
 */
class ObjectPreferenceDelegate<T : Any>(
    private val preferences: SharedPreferences,
    private val type: Class<T>,
    private val key: String,
) : ReadWriteProperty<Any, T?> {
    private val gson = Gson()

    /**
     * A stored string that is not valid JSON for type makes Gson's fromJson throw instead of
     * returning null.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        val editor = preferences.edit()
        if (value == null) editor.remove(key) else editor.putString(key, gson.toJson(value))
        editor.apply()
    }
}
