package com.dravono.apps.core.common

import android.content.Intent
import android.os.Bundle

/**
 * Reads the extras that a screen's createIntent always writes.
 */
object IntentExtras {
    // 0 when absent, which the screens read as "no color given".
    fun intExtra(intent: Intent, key: String): Int = intent.getIntExtra(key, 0)

    fun stringExtra(intent: Intent, key: String): String = intent.requireStringExtra(key)
}

fun Intent.intExtra(key: String): Int = IntentExtras.intExtra(this, key)

fun Intent.stringExtra(key: String): String = IntentExtras.stringExtra(this, key)

// An absent extra reads as an empty string instead of throwing.
fun Intent.safeGetStringExtra(key: String): String = getStringExtra(key).orEmpty()

fun Bundle.requireString(key: String): String = checkNotNull(getString(key)) { "Missing argument $key" }
