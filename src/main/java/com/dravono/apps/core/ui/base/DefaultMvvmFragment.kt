/*
 * Gives BaseBottomSheetDialog a SimpleViewModel scoped to this fragment through ViewModelProvider,
 * and leaves ErrorState rendering as a no-op that subclasses can override.
 */
package com.dravono.apps.core.ui.base

import androidx.lifecycle.ViewModelProvider

abstract class DefaultMvvmFragment : BaseBottomSheetDialog<ErrorState, SimpleViewModel>() {
    override fun onRenderState(state: ErrorState) {
        // NO OP
    }

    override fun createViewModel(): SimpleViewModel =
        ViewModelProvider(this).get(SimpleViewModel::class.java)

}
