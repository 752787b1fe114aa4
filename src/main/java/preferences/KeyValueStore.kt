/*
 * Minimal string and boolean key-value storage that callers can use without Android types.
 */
package preferences

interface KeyValueStore {
    fun getString(key: String): String?
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putString(key: String, value: String)
    fun remove(key: String)
}
