/*
 * Fixes MvvmActivity to ErrorState and SimpleViewModel, gets the view model from
 * ViewModelProvider, and does nothing when a state is rendered.
 */
package com.dravono.apps.core.ui.base

import androidx.lifecycle.ViewModelProvider

abstract class DefaultMvvmActivity : MvvmActivity<ErrorState, SimpleViewModel>() {

    override fun createViewModel(): SimpleViewModel =
        ViewModelProvider(this).get(SimpleViewModel::class.java)

    override fun onStateRendered(state: ErrorState) {
    }
}
