/*
 * Base for fragments backed by a BaseViewModel: when the view is created it observes coloring,
 * view-model events and states against the view lifecycle, so all three stop with the view. A
 * state is stored, shows its error message as a toast if it has one, then reaches renderContent;
 * events go to the host activity when it implements UiEventListener.
 */
package com.dravono.apps.core.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.dravono.apps.core.ui.utils.UrlOpener
import com.dravono.apps.core.ui.utils.applyColoring
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.core.ui.utils.tintNavigationIcon
import com.dravono.apps.core.ui.utils.tintOverflowIcon
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber
import app.presentation.IntentFactory
import app.recycler.ColoringSource
import app.theme.AppColoring
import app.theme.AppColoringManager

abstract class BaseFragment<S : Any, VM : BaseViewModel<S>> : Fragment(), ColoringSource {

    private val activityDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds subscriptions tied to the current view: cleared in onDestroyView so the container
     * stays usable for the next view, disposed for good in onDestroy.
     */
    private val viewDisposables: CompositeDisposable = CompositeDisposable()
    private val coloringListeners = mutableListOf<(AppColoring) -> Unit>()
    /**
     * Created on the first read of viewModel, so createViewModel and initialize run once per
     * fragment instance.
     */
    private val viewModelLazy = lazy { initViewModel() }
    /**
     * Set only in renderState, before renderContent; reading it before the first state arrives
     * throws.
     */
    protected lateinit var state: S

    @Inject
    lateinit var coreUINavigator: IntentFactory

    @Inject
    lateinit var appColoringManager: AppColoringManager

    @Inject
    lateinit var linkHandler: UrlOpener

    protected val viewModel: VM
        get() = viewModelLazy.value

    private fun initViewModel(): VM {
        return createViewModel().apply { initialize() }
    }

    abstract fun createViewModel(): VM

    abstract fun renderContent(state: S)

    protected fun Disposable.addToDisposables(): Disposable {
        viewDisposables.add(this)
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appColoringManager.getColoringState().observeNonNull(viewLifecycleOwner) { applyColoring(it) }
        viewModel.eventLiveData.observe(viewLifecycleOwner) { dispatchEvent(it) }
        viewModel.stateLiveData.observeNonNull(viewLifecycleOwner) { renderState(it) }

    }

    /**
     * The hosting activity receives each event only if it implements UiEventListener; otherwise
     * the cast yields null and the event is dropped. Only ShowAccessDeniedPrompt is handled here,
     * by starting the support intent.
     */
    private fun dispatchEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShowLoginInfoPrompt -> notifyEventOpened(event.eventId)
            is UiEvent.ShowEventRegistrationInfoPrompt -> notifyModeChanged(event.mode)
            is UiEvent.StartLoginProcess -> notifyEventClicked(event.eventId)
            is UiEvent.StartRegistrationProcess -> notifySecondaryModeChanged(event.mode)
            is UiEvent.ShowAccessDeniedPrompt -> startActivity(coreUINavigator.createSupportIntent(requireContext()))
        }
    }

    private fun notifySecondaryModeChanged(mode: RegistrationRequest) {
        (activity as? UiEventListener)?.onSecondaryModeChanged(mode)
    }

    private fun notifyEventClicked(eventId : String?) {
        (activity as? UiEventListener)?.onEventClicked(eventId)
    }

    private fun notifyModeChanged(mode: EventAccessState) {
        (activity as? UiEventListener)?.onModeChanged(mode)
    }

    private fun notifyEventOpened(eventId: String?) {
        (activity as? UiEventListener)?.onEventOpened(eventId)
    }

    /**
     * The error toast comes first, so a state with a non-null errorMessage shows it again every
     * time it is rendered.
     */
    private fun renderState(state: S) {
        Timber.d("Rendering state: $state")
        (state as? ErrorState)?.errorMessage?.let { showError(it) }
        this.state = state
        renderContent(state)
    }

    protected open fun applyColoring(coloring: AppColoring) {
        coloringListeners.forEach { it(coloring) }
        (this as? ToolbarProvider)?.getToolbar()?.apply {
            setTitleTextColor(coloring.primaryColor)
            tintOverflowIcon(coloring.primaryColor)
            tintNavigationIcon(coloring.primaryColor)
            // Inside apply the receiver is the Toolbar, so this calls the imported Toolbar
            // extension, not this method.
            this.applyColoring(coloring)
        }
    }

    open fun isBackEnabled(): Boolean = false

    override fun onDestroy() {
        activityDisposables.dispose()
        viewDisposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Nothing is shown when the fragment has no context.
     */
    open fun showError(errorMessage: String) {
        context?.let { showToast(it, errorMessage) }
    }

    override fun setOnColoringChangedListener(listener: (AppColoring) -> Unit) {
        coloringListeners.add(listener)
    }

    override val coloring: AppColoring
        get() = appColoringManager.getColoring()

    // A function, as ToolbarProvider declares it, so a fragment that provides its toolbar overrides both.
    open fun getToolbar(): Toolbar? {
            // Falls back to the activity's toolbar, or null when the activity is not an
            // MvvmActivity.
            val activity = activity as? MvvmActivity<*, *>
            return activity?.getToolbar()
        }
}
