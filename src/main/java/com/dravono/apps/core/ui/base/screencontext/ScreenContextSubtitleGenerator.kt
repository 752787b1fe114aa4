/*
 * Forwards each toolbar subtitle that a ScreenContextViewModel emits for a screen context to a
 * caller-supplied callback. The activity variant ties both the view model and the collection to
 * the activity. The fragment variant scopes the view model to the fragment and the collection to
 * the fragment's view lifecycle.
 */
package com.dravono.apps.core.ui.base.screencontext

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Helper to observe [ScreenContextViewModel.getToolbarSubtitle] and forward the
 * subtitle via a callback that the caller applies to its toolbar.
 */
object ScreenContextSubtitleGenerator {

    fun setContextSubtitle(
        activity: AppCompatActivity,
        screenContext: ScreenContext,
        callback: (CharSequence) -> Unit,
    ) {
        val viewModel: ScreenContextViewModel by activity.viewModels()
        // Collection continues until the activity's lifecycleScope is cancelled when the activity
        // is destroyed.
        activity.lifecycleScope.launch {
            viewModel.getToolbarSubtitle(screenContext).collectLatest { subtitle ->
                callback(subtitle)
            }
        }
    }

    fun setFragmentContextSubtitle(
        fragment: Fragment,
        screenContext: ScreenContext,
        callback: (CharSequence) -> Unit,
    ) {
        val viewModel: ScreenContextViewModel by fragment.viewModels()
        // viewLifecycleOwner is available only while the fragment has a view, so call this after
        // the view is created; collection stops when that view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getToolbarSubtitle(screenContext).collectLatest { subtitle ->
                callback(subtitle)
            }
        }
    }
}
