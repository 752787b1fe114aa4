/*
 * Adapts BottomSheetBehavior state changes to a lambda, forwarding the sheet view and new state
 * while ignoring slide events.
 */
package com.dravono.apps.core.ui.utils

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateCallback(private val stateChanged: (view: View, newState: Int) -> Unit) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        stateChanged(bottomSheet, newState)
    }
}
