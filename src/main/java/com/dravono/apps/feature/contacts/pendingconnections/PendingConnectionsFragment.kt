/*
 * Shows the pending connections screen for one id taken from the navigation arguments, and turns
 * the view model's events into either a person-details activity or a toast. The view model is
 * built lazily through a saved-state factory that hands off to the injected viewModelFactory, so
 * the first access needs that field already set. onCreate starts event collection, onCreateView
 * renders the Compose screen, and onResume reloads the data.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dravono.apps.core.ui.utils.showToast
import components.contentInAppThemeWithManager
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PendingConnectionsFragment : HiltPendingConnectionsFragment() {

    @Inject
    lateinit var viewModelFactory: PendingConnectionsViewModel.PendingConnectionsViewModelFactory

    /**
     * Read once, on first access, from the eventId argument; requireArguments throws if the
     * fragment was created without arguments.
     */
    val connectionId: String by lazy {
        PendingConnectionsFragmentArgs.fromBundle(requireArguments()).eventId
    }

    /**
     * ViewModelProvider keeps one instance per owner across configuration changes, so the factory
     * below only runs when no stored model exists.
     */
    private val connectionsViewModel: PendingConnectionsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(this, arguments, this))
            .get(PendingConnectionsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection is tied to the fragment lifecycle rather than the view, so events are handled
        // even before a view exists, and collection stops when the fragment is destroyed.
        lifecycleScope.launch {
            connectionsViewModel.events.collectLatest { event ->
                onEvent(event)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Releases the composition when the view's lifecycle owner is destroyed, matching the
        // fragment view's lifetime rather than window detachment.
        setViewCompositionStrategy(
            androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                // Back is delegated to the host's up navigation; the cast throws if the host is
                // not an AppCompatActivity.
                val containerActivity = requireActivity() as AppCompatActivity
                PendingConnectionsScreen(
                    eventId = connectionId,
                    onBackPressed = { containerActivity.onSupportNavigateUp() },
                    viewModel = connectionsViewModel,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the person-details activity started
        // below, so the list reloads each time.
        connectionsViewModel.refreshData()
    }

    private fun onEvent(event: PendingConnectionsEvent) {
        // ShowMessage carries a string resource id, which is resolved with getString before the
        // toast is shown.
        when (event) {
            is PendingConnectionsEvent.OpenPersonDetails -> navigateToConnection(event)
            is PendingConnectionsEvent.ShowMessage -> requireContext().showToast(getString(event.message))
        }
    }

    private fun navigateToConnection(event: PendingConnectionsEvent.OpenPersonDetails) {
        // Passes the whole item list plus the tapped index, so the opened screen can start at that
        // position.
        startActivity(
            coreUINavigator.createUsersIntent(
                requireContext(),
                users = event.items,
                position = event.index
            )
        )
    }

    // Builds the view model through the injected factory, keyed by the fragment's id argument.
    class ViewModelFactory(
        owner: Fragment,
        defaultArgs: Bundle?,
        private val fragment: PendingConnectionsFragment
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * Key and handle are ignored. Each call asks the injected factory for a new model for the
         * current connectionId.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T = fragment.viewModelFactory.create(fragment.connectionId) as T
    }
}
