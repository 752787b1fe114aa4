/*
 * Wraps a lambda as an OnBackPressedCallback that starts enabled or disabled per the constructor
 * flag.
 */
package com.dravono.apps.core.ui.utils

import androidx.activity.OnBackPressedCallback

class LambdaBackPressedCallback(private val enabled: Boolean, private val onBackPressed: () -> Unit) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        onBackPressed.invoke()
    }
}
