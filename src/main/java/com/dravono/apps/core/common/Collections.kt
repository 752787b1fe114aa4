package com.dravono.apps.core.common

/**
 * Removes the item when the list holds it, else adds it.
 */
fun <T> MutableList<T>.toggle(item: T) {
    if (!remove(item)) add(item)
}
