/*
 * Shows a community's event sections in a swipe-to-refresh list under a Compose toolbar, driven by
 * a view model whose states arrive in renderContent and whose one-off actions are passed to an
 * injected navigator. The view model is built through a saved-state factory that reads the
 * community id from the navigation arguments and asks the fragment's injected factory for the
 * instance. Each render cancels and restarts a two-second timer that may show a one-time hint
 * anchored to the first event banner, and pausing cancels that timer. The toolbar reads a Compose
 * state holder that both renders and selection-mode changes update by copying.
 */
package com.dravono.apps.feature.community.details

import actionsheet.ActionsSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.community.EventItem
import app.events.list.CommunityAdapter
import app.events.list.CommunityAdapter.CommunityCallbacks
import app.events.list.EventBannerViewHolder
import app.events.list.EventGroupViewHolder
import app.events.list.SuggestedGroupViewHolder
import app.theme.AppColoring
import app.ui.appbar.AppBarTitle
import app.ui.appbar.BackNavigationIcon
import app.ui.appbar.DravonoTopAppBarBaseWithTitle
import community.SelectedCommunityOrEventManager
import community.SelectionMode
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.applySwipeRefreshColors
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.core.ui.web.web.WebViewContext
import com.dravono.apps.feature.community.R
import com.dravono.apps.feature.community.databinding.FragmentCommunityBinding
import com.dravono.apps.feature.community.model.EventGroupType
import com.dravono.apps.feature.people.person.MaskRelay
import components.contentInAppThemeWithManager
import components.requireAppCompatActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CommunityFragment : BaseCommunityFragment<CommunityViewState, CommunityViewModel>(),
    CommunityCallbacks {

    /**
     * The adapter gets this fragment as its callbacks, so taps in the list come back through
     * onEventClicked, onGroupTypeClicked and onViewClicked.
     */
    private val eventGroupAdapter = CommunityAdapter(this)
    /**
     * Holds the pending hint timer; renderContent and onPause dispose and clear it, so this field
     * tracks at most one pending timer.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var maskRelay: MaskRelay
    @Inject
    lateinit var selectedCommunityOrEventManager: SelectedCommunityOrEventManager
    @Inject
    lateinit var communityViewModelFactory: CommunityViewModel.Factory
    @Inject
    lateinit var communityEventDetailsActionHandler: CommunityDetailsNavigator

    /**
     * The lambda given to viewBinding clears the recycler view's adapter, because the adapter is a
     * fragment field that outlives each view.
     */
    private var binding: FragmentCommunityBinding by viewBinding { it.recyclerView.adapter = null }
    private val navArgs by navArgs<CommunityFragmentArgs>()

    /**
     * Compose reads this holder inside setContent, so replacing its value recomposes the toolbar;
     * it starts with an empty subtitle and the up button shown.
     */
    private val uiStateHolder = mutableStateOf(CommunityToolbarState(subtitle = "", showUpButton = true))
    private val uiState get() = uiStateHolder.value
    private fun setUiState(value: CommunityToolbarState) { uiStateHolder.value = value }

    private fun setToolbarUi() = with(binding) {
        // Ties disposal of the composition to the view tree's lifecycle rather than the
        // fragment's, so it is rebuilt with each new view.
        composeToolbar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeToolbar.setContent {
            contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                DravonoTopAppBarBaseWithTitle(
                    stringResource(R.string.community_activity_title),
                    appBarTitle = uiState.subtitle?.let { AppBarTitle.CommunityTitle(it) },
                    navigationIcon = {
                        if (uiState.showUpButton) {
                            BackNavigationIcon { requireAppCompatActivity().onSupportNavigateUp() }
                        }
                    }
                )
            }
        }
    }

    // Shows the hint once, anchored to the first event banner of the first section.
    private fun displayEventHint() {
        // hintShown lives in the companion object, so once the hint appears it is skipped for
        // every later instance in the same process.
        if (hintShown) return

        // Returns without setting the flag when position 0 is not bound or is another holder type,
        // so the timer started by the next render tries again.
        val nested: RecyclerView = when (val parent = binding.recyclerView.findViewHolderForAdapterPosition(0)) {
            is EventGroupViewHolder -> parent.recyclerView
            is SuggestedGroupViewHolder -> parent.recyclerView
            else -> return
        }

        val banner = nested.findViewHolderForAdapterPosition(0) as? EventBannerViewHolder
            ?: return

        val swipe = IntArray(2)
        val location = IntArray(2)
        banner.itemView.getLocationOnScreen(location)
        binding.swipeRefresh.getLocationOnScreen(swipe)

        val hintDialog = ActionsSheet.create(R.menu.community_event_hint)
        hintDialog.show(childFragmentManager, null)
        hintDialog.anchorTo(banner.itemView)
        // The sheet's action dismisses it and then opens the banner's event, the same navigation
        // as tapping the event.
        hintDialog.setOnActionListener {
            hintDialog.dismiss()
            navigateToEvent(banner.item.id, banner.item.title)
        }

        // Set only after the sheet is shown, so every earlier return leaves the hint eligible.
        hintShown = true
    }

    private fun navigateToEvent(id: String, title: String) {
        findNavController().navigate(
            CommunityNavDirections.toCommunityContent(id, eventName = title)
        )
    }

    private fun observeNavigationModeChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so collection stops when the view is destroyed;
            // collectLatest drops work for a mode that a newer one replaced.
            selectedCommunityOrEventManager.modeFlow.collectLatest { mode ->
                setUiState(uiState.copy(
                    showUpButton = when (mode) {
                        // The list mode shows the up button; both detail modes hide it.
                        SelectionMode.CommunityList -> true
                        SelectionMode.CommunityDetails, SelectionMode.EventDetails -> false
                    }
                ))
            }
        }
    }

    private fun scheduleEventHint() {
        // The timer fires off the main thread, so observeOn moves displayEventHint, which touches
        // views and fragment managers, onto the main thread.
        val timer = Completable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
        disposable = timer.subscribeBy(
            onError = { Timber.d(it, "Error displaying event hint!") },
            onComplete = ::displayEventHint,
        ).addToDisposables()
    }

    override fun renderContent(state: CommunityViewState) {
        binding.swipeRefresh.isRefreshing = state.isLoading

        // The placeholder shows only on a load with no sections; a refresh over existing sections
        // keeps the list and shows just the spinner.
        if (state.isLoading && state.sections.isEmpty()) {
            binding.loadingView.showPlaceholder()
        } else {
            binding.loadingView.hidePlaceholder()
        }

        eventGroupAdapter.setItems(state.sections)

        // Each render restarts the delay, so the hint needs two quiet seconds: states at 0 s and
        // 1.5 s put the earliest hint at 3.5 s.
        disposable?.dispose()
        disposable = null

        scheduleEventHint()

        setUiState(uiState.copy(subtitle = state.name))

        // The error view is hidden exactly when the network is available.
        binding.errorView.isGone = state.isNetworkAvailable
    }

    override fun onViewClicked(viewId: String) {
        viewModel.onViewSelected(viewId)
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)

        binding.swipeRefresh.applySwipeRefreshColors(coloring)

        eventGroupAdapter.coloring = coloring
    }

    override fun onEventClicked(event: EventItem) {
        navigateToEvent(event.id, event.title)
    }

    override fun onLearnMoreClicked() {
        val url = getString(R.string.community_learn_link)
        // Opens the learn-more page in the in-app web view, tagged with this community's id from
        // the navigation arguments.
        startActivity(WebViewActivity.createIntent(requireContext(), url, null, true,
            webViewContext = WebViewContext.Community(navArgs.communityId)))
    }

    override fun createViewModel(): CommunityViewModel {
        // The fragment is passed both as the saved-state owner and as the source of the injected
        // factory and arguments.
        val factory = ViewModelFactory(this, arguments, this)
        return ViewModelProvider(this, factory)[CommunityViewModel::class.java]
    }
    class ViewModelFactory(
        owner: Fragment,
        args: Bundle?,
        private val fragment: CommunityFragment,
    ) : AbstractSavedStateViewModelFactory(owner, args) {
        /**
         * create ignores modelClass and always returns what the injected factory builds, so the
         * cast holds only for CommunityViewModel requests, as in createViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            fragment.communityViewModelFactory.create(
                initData = MeetingInvitationRepository(fragment.navArgs.communityId)) as T
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is set here, before onViewCreated and any render reads it.
        binding = FragmentCommunityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        // Cancelling on pause keeps the hint from appearing while the fragment is not resumed; the
        // next render schedules it again.
        disposable?.dispose()
        disposable = null

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Each resume resets the coloring and reloads data through execute, the same call a swipe
        // refresh makes.
        appColoringManager.resetToDefault()

        viewModel.execute()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = eventGroupAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)

        binding.swipeRefresh.setOnRefreshListener(::refreshData)

        // Actions are observed with the view lifecycle owner and handed to the injected navigator
        // together with the current context.
        viewModel.actions.observe(viewLifecycleOwner, ::handleAction)

        setToolbarUi()

        observeNavigationModeChanges()
    }

    private fun refreshData() {
        viewModel.execute()
    }

    override fun onGroupTypeClicked(type: EventGroupType) {
        findNavController().navigate(CommunityNavDirections.toEventGroup(type))
    }

    private fun handleAction(action: CommunityEventDetails) {
        communityEventDetailsActionHandler.dispatch(requireContext(), action)
    }

    companion object {

        /**
         * Process-wide flag shared by all instances; it is never reset in this class.
         */
        private var hintShown = false

    }

}
