/*
 * Base bottom sheet that creates its view model lazily, observes both the view model state and the
 * app coloring in onCreate, and passes each to subclass hooks. State goes through renderState,
 * which toasts any error message before calling onRenderState. Coloring changes are posted to the
 * view and handed to every listener registered through setOnColoringChangedListener. Rx
 * subscriptions tied to the view are collected with addToViewDisposables and cleared when the view
 * goes away.
 */
package com.dravono.apps.core.ui.base

import android.os.Bundle
import app.recycler.ColoringSource
import app.theme.AppColoring
import app.theme.AppColoringManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dravono.apps.core.ui.utils.showToast
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

abstract class BaseBottomSheetDialog<S : ErrorState, VM : BaseViewModel<S>> : BottomSheetDialogFragment(), ColoringSource {

    /**
     * Built on first access, which is the observe call in onCreate, so initialize runs once on
     * that instance.
     */
    protected val viewModel by lazy { createAndInitViewModel() }

    private val destroyDisposables = CompositeDisposable()
    private val viewDisposables = CompositeDisposable()
    private val coloringListeners = mutableListOf<(AppColoring) -> Unit>()

    @Inject
    lateinit var appColoringManager: AppColoringManager

    abstract fun createViewModel(): VM

    private fun createAndInitViewModel(): VM {
        val viewModel = createViewModel()
        viewModel.initialize()
        return viewModel
    }

    protected open fun applyColoring(coloring: AppColoring) {
        coloringListeners.forEach { listener ->
            listener(coloring)
        }
    }

    private fun postColoringUpdate(coloring: AppColoring) {
        // Posting runs the listeners on a later pass of the view's message queue; if there is no
        // view, the update is dropped.
        view?.post {
            applyColoringOnView(coloring)
        }
    }

    private fun applyColoringOnView(coloring: AppColoring) {
        applyColoring(coloring = coloring)
    }

    private fun onViewStateChanged(viewState: ErrorState) {
        // The cast is unchecked, so it assumes the state LiveData only emits values of type S.
        @Suppress("UNCHECKED_CAST")
        renderState(viewState as S)
    }

    abstract fun onRenderState(state: S)

    private fun renderState(state: S) {
        Timber.d("Rendering state: $state")
        state.errorMessage?.let { showErrorMessage(it) }
        onRenderState(state)
    }

    open fun showErrorMessage(errorMessage: String) {
        context?.let { showToast(it, errorMessage) }
    }

    override fun setOnColoringChangedListener(listener: (AppColoring) -> Unit) {
        coloringListeners.add(listener)
    }

    override val coloring: AppColoring
        get() = appColoringManager.getColoring()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appColoringManager.getColoringState().observe(this, ::postColoringUpdate)
        viewModel.stateLiveData.observe(this, ::onViewStateChanged)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.clear()
        viewDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, not dispose, keeps the set usable for the next view the dialog creates.
        viewDisposables.clear()
    }

    protected fun <T : Disposable> T.addToViewDisposables(): T {
        return apply {
            viewDisposables.add(this)
        }
    }
}
