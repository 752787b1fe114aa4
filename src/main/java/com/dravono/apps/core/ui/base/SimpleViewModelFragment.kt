/*
 * Fragment base for screens with no state of their own: a plain view model from the fragment's
 * store, and nothing rendered.
 */
package com.dravono.apps.core.ui.base

import androidx.lifecycle.ViewModelProvider

abstract class SimpleViewModelFragment : BaseViewModelFragment<ErrorState, SimpleViewModel>() {
    override fun onRenderState(state: ErrorState) {
        // No-op
    }

    override fun createViewModel() = ViewModelProvider(this).get(SimpleViewModel::class.java)
}
