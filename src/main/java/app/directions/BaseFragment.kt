/*
 * Hilt base for the directions picker. It owns the fragment's component manager and injects the
 * fragment's fields on the first attach. It also sends view model creation through Hilt's fragment
 * factory, and forwards state drawing from renderContent to the abstract render.
 */
package app.directions

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.BaseViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The directions picker's Hilt base: its fields are injected once, on attach. The picker draws its
 * state itself (render).
 */
abstract class BaseFragment<S : Any, VM : BaseViewModel<S>> :
    com.dravono.apps.core.ui.base.BaseFragment<S, VM>(), GeneratedComponentManager<Any> {

    /**
     * Lazy, so the manager is created on first use, once the fragment is attached to its host.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Guards against a second injection, since onAttach runs again each time the fragment is
     * reattached.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only DirectionsPickerFragment may extend this base, because the injector takes exactly
        // that type and any other subclass fails this cast.
        if (!injected) {
            injected = true
            (generatedComponent() as DirectionsPickerFragmentInjector)
                .injectDirectionsPickerFragment(this as DirectionsPickerFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract fun render(state: S)

    override fun renderContent(state: S) = render(state)
}
