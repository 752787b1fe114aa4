/*
 * Caches class names. A lookup returns the cached entry, or on a miss computes the name through
 * TypeNames and stores it.
 */
package app.reflect

import app.platform.TypeNames
import kotlin.reflect.KClass

private val nameCache = TypeNames.createNameCache()

public fun KClass<*>.getCachedName(): String {
    return nameCache[this] ?: computeName()
}

internal fun KClass<*>.computeName(): String {
    return TypeNames.getClassName(this).also {
        nameCache[this] = it
    }
}
