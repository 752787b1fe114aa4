/*
 * Readers for intent extras and bundle arguments that must be present; a missing key throws,
 * IllegalArgumentException from getRequiredString and IllegalStateException elsewhere, with the
 * key in the message.
 */
package com.dravono.apps.core.common

import android.content.Intent
import android.os.Bundle

/**
 * Reads an argument that the screen's factory always writes; its absence is a programming error.
 */
fun <T : Any> Bundle.requireResult(key: String, read: Bundle.(String) -> T?): T =
    checkNotNull(read(key)) { "Missing argument $key" }

fun Intent.requireStringExtra(key: String): String =
    checkNotNull(getStringExtra(key)) { "Missing extra $key" }

fun Intent.requireBundleExtra(key: String): Bundle =
    checkNotNull(getBundleExtra(key)) { "Missing extra $key" }

/**
 * Primitive extras never read as null, so presence is checked by key; without it a missing extra
 * and a stored 0 would both return 0.
 */
fun Intent.requireIntExtra(key: String): Int {
    check(hasExtra(key)) { "Missing extra $key" }
    return getIntExtra(key, 0)
}

fun Bundle.getRequiredString(key: String): String =
    requireNotNull(getString(key)) { "Missing argument $key" }

fun Bundle.requireLong(key: String): Long {
    check(containsKey(key)) { "Missing argument $key" }
    return getLong(key)
}

fun Intent.readLong(key: String): Long {
    check(hasExtra(key)) { "Missing extra $key" }
    return getLongExtra(key, 0L)
}
