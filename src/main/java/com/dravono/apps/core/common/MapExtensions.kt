package com.dravono.apps.core.common

/**
 * The value of the first key, in the given order, that the map holds.
 */
fun <V> Map<String, V>.firstValueOf(keys: List<String>): V? = keys.firstNotNullOfOrNull { this[it] }
