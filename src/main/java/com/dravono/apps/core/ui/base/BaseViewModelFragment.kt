/*
 * A dialog-capable fragment base that builds its view through createView, creates its view model
 * lazily and initializes it on first access. Once the view exists it observes the app coloring and
 * the view model's state with the view's lifecycle owner. Each state is logged, its error message,
 * if any, is shown as a toast, and then it goes to onRenderState. Both injected fields must be set
 * before onViewCreated reads appColoringManager.
 */
package com.dravono.apps.core.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dravono.apps.core.ui.utils.UrlOpener
import com.dravono.apps.core.ui.utils.showToast
import logging.Logger
import app.theme.AppColoring
import app.theme.AppColoringManager
import javax.inject.Inject

abstract class BaseViewModelFragment<S : ErrorState, VM: BaseViewModel<S>> : DialogFragment() {

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    abstract fun createViewModel(): VM

    /**
     * initialize is called once, on first access, at the latest from onViewCreated.
     */
    protected val viewModel: VM by lazy { createViewModel().apply { initialize() } }

    protected open fun onColoringChanged(coloring: AppColoring) {}

    /**
     * Final so every subclass builds its view through createView, which can never yield null.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appColoringManager.getColoringState().observeDistinct(viewLifecycleOwner, ::onColoringChanged)
        viewModel.stateLiveData.observeDistinct(viewLifecycleOwner, ::renderState)
    }

    abstract fun onRenderState(state: S)

    /**
     * The error toast is shown before the subclass renders the same state.
     */
    private fun renderState(state: S) {
        Logger.log("Rendering state: $state")
        state.errorMessage?.let { showError(it) }
        onRenderState(state)
    }

    /**
     * Shows nothing once the fragment has no context.
     */
    open fun showError(errorMessage: String) {
        context?.let { it.showToast(errorMessage) }
    }

    @Inject
    lateinit var appColoringManager: AppColoringManager
    @Inject
    lateinit var linkHandler: UrlOpener
}
