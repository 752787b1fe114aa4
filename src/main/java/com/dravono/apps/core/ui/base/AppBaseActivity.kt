/*
 * Wraps each subclass activity's base context using the contextWrapper read from the application's
 * Hilt entry point, and passes only the wrapped context to AppCompatActivity.
 */
package com.dravono.apps.core.ui.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import presentation.ContextWrapperEntryPoint
import dagger.hilt.android.EntryPointAccessors

abstract class AppBaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        val contextWrapper = EntryPointAccessors.fromApplication(newBase, ContextWrapperEntryPoint::class.java).contextWrapper
        super.attachBaseContext(contextWrapper.wrap(newBase))
    }
}
