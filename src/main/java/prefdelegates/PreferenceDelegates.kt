/*
 * Turns one SharedPreferences key into a property delegate: reading the property reads the key, or
 * the given default when the key is absent, and assigning the property writes the key.
 */
package prefdelegates

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over SharedPreferences: each reads and writes one key.
 */
fun SharedPreferences.booleanPreference(key: String, default: Boolean): ReadWriteProperty<Any, Boolean> =
    object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = getBoolean(key, default)

        // apply() updates the in-memory value at once and saves to disk in the background, so a
        // read right after the write sees the new value.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            edit().putBoolean(key, value).apply()
    }

fun SharedPreferences.longPreference(key: String, default: Long): ReadWriteProperty<Any, Long> =
    object : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = getLong(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) =
            edit().putLong(key, value).apply()
    }
