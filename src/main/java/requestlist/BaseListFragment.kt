/*
 * Wires Hilt into the connection requests list. The fragment serves as its own component manager,
 * injects its fields on the first attach, and gives view models a factory from Hilt.
 */
package requestlist

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.notification.request.RequestListViewModel
import com.dravono.apps.android.ui.notification.request.RequestsViewState
import com.dravono.apps.android.ui.notification.request.connection.ConnectionRequestsFragment
import com.dravono.apps.android.ui.notification.request.connection.ConnectionRequestsFragmentInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import requests.RequestsFragment

/** The connection requests list's Hilt base: its fields are injected once, on attach. */
abstract class BaseListFragment<S : RequestsViewState<*>, VM : RequestListViewModel<S, *>> :
    RequestsFragment<S, VM>(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Prevents a second injection when the fragment is attached again.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as ConnectionRequestsFragmentInjector)
                .injectConnectionRequestsFragment(this as ConnectionRequestsFragment)
        }
    }

    /**
     * Wraps the default factory so that Hilt view models get their dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
