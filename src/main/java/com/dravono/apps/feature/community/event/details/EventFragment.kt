/*
 * Shows the details screen for one event, rendering each view-model state either as a native
 * section list inside a swipe-refresh layout or as a web home page view. Each EventViewState
 * passes through renderContent, which updates the list, toolbar title, join prompt, ad dialog and
 * two Compose overlays. One-off actions arrive separately through the action LiveData observed in
 * onViewCreated and are routed to injected navigators. Loading starts in onCreate from the
 * navigation arguments, before any view exists, and deep links carried in those arguments are
 * applied at most once per fragment instance. The user-terms and feedback overlays are added to
 * the root view on demand and removed in onDestroyView.
 */
package com.dravono.apps.feature.community.event.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.ui.base.UniversalLinkHandler
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.applySwipeRefreshColors
import com.dravono.apps.core.ui.utils.hideAnimated
import com.dravono.apps.core.ui.utils.removeFromParent
import com.dravono.apps.core.ui.utils.showAnimated
import com.dravono.apps.feature.community.databinding.FragmentEventBinding
import com.dravono.apps.feature.community.event.component.UserTermsComposeView
import com.dravono.apps.feature.community.event.details.feedback.FeedbackForm
import app.tweets.state.Advertisement
import analytics.Analytics
import app.ui.appbar.AppBarTitle
import app.ui.appbar.DravonoTopAppBar
import callbacks.EventDetailsCallbacks
import app.theme.AppColoring
import app.navigation2.ActivityIntentFactory
import com.dravono.apps.feature.community.R
import appconfig.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.DeepLinkTarget
import deeplink.EventFragmentArgsLinkResolver
import app.deeplink.LinkDestination
import app.deeplink.DeepLinkRouter
import app.exhibitor.ExhibitorContext
import app.feedback.ui.FeedbackComposeView
import javax.inject.Inject
import components.contentInAppThemeWithManager
import timber.log.Timber
import app.community.UserTermsDialogState

@AndroidEntryPoint
class EventFragment : BaseEventFragment<EventViewState, EventViewModel>(),
    UniversalLinkHandler,
    EventDetailsCallbacks {

    @Inject
    lateinit var navigator: ActivityIntentFactory

    @Inject
    lateinit var actionsHandler: DetailsActionNavigator

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var eventFragmentArgsLinkResolver: EventFragmentArgsLinkResolver

    @Inject
    lateinit var detailsScreenActionHandler: EventDeeplinkNavigator

    @Inject
    lateinit var remoteConfig: AppConfig

    @Inject
    lateinit var universalLinkParser: DeepLinkRouter

    /**
     * Holds the last event id for which a view was tracked, so analytics fires once per id rather
     * than on every render.
     */
    private var lastUrl: String? = null
    /**
     * Becomes true only when redirect reports success, so an attempt made before the event id or
     * context is available is retried on a later render.
     */
    private var deeplinkHandled = false
    /**
     * Compose state read inside the toolbar content, so assigning it recomposes the title without
     * calling setContent again.
     */
    private val toolbarTitle = mutableStateOf("")
    /**
     * The lambda detaches the list adapter, which is a fragment field and so lives longer than any
     * single view.
     */
    private var binding: FragmentEventBinding by viewBinding { it.recyclerView.adapter = null }
    private val eventAdapter = SectionListAdapter(this)
    private val joinEventPromptRenderer = EventPromptCardBinder()
    private val navArgs: EventFragmentArgs by navArgs()

    /**
     * The user-terms overlay while it is attached to the root view, otherwise null;
     * addEventComponent and removeEventComponent keep this field and the view tree in step.
     */
    private var eventComponent: UserTermsComposeView? = null
    /**
     * The feedback overlay, kept in the same way as eventComponent by addLoadingView and
     * removeLoadingView.
     */
    private var footerAdapter: FeedbackComposeView? = null

    override fun onDismiss() {
        viewModel.clearTwitterError()
    }

    override fun onProfileClicked(userScreenName: String, id: String) {
        viewModel.onTwitterUserClick(userScreenName, id)
    }

    override fun onSeeAllClicked() {
        viewModel.onTwitterClick()
    }

    override fun onViewClicked(viewId: String) {
        trackViewId(viewId)
    }

    override fun onSponsorClicked(sponsorId: String?) {
        // A null sponsor id returns early, so the click is ignored.
        viewModel.onSponsorClick(sponsorId ?: return)
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        binding.swipeRefresh.applySwipeRefreshColors(coloring)
        joinEventPromptRenderer.applyColoring(binding.joinEventPrompt, coloring)
        // The overlay is present only while a terms dialog state exists; an overlay created later
        // takes the current coloring in addEventComponent.
        eventComponent?.appColoring?.value = coloring
    }

    override fun onMoreClicked() {
        viewModel.onTwitterShareClick()
    }

    override fun renderContent(state: EventViewState) {
        if (state.canViewHandleDeeplinkRedirection) {
            redirectOnce()
        }
        renderEventContent(state.content)
        val eventName = state.eventName
        setToolbarTitle(eventName ?: getDefaultToolbarTitle())
        joinEventPromptRenderer.bindPrompt(binding.joinEventPrompt, state.userPrompt, appColoringManager.getColoring())

        val eventId = viewModel.eventIdOrNull
        // For example, a first render with event id "42" but no event name tracks nothing; the
        // first later render that has a name tracks once and stores "42", and further renders skip
        // tracking.
        if (lastUrl != eventId && eventId != null && state.eventName != null) {
            lastUrl = eventId
            analytics.trackEventView(eventId)
        }
        // The lambda parameter is unused; the smart-cast advertisement from state is passed on.
        state.advertisement?.let {
            showAdDialog(state.advertisement)
        }
        handleUserTermsDialog(state.userTermsDialogState)
        handleFeedbackForm(state.npsFeedbackFormDisplayType)
    }

    override fun onRetry() {
        viewModel.toggleTimezoneSettings()
    }

    override fun createViewModel() = ViewModelProvider(this)[EventViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the first state can already be loading when the view is
        // created.
        viewModel.loadEventById(navArgs.eventId, navArgs.eventSlug)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentEventBinding
            .inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both overlay fields are reset here, so a recreated view gets fresh overlays when the
        // state next asks for them.
        removeEventComponent()
        removeLoadingView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.maybeShowFeedback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = eventAdapter

        binding.joinEventPrompt.content.loginButton.setOnClickListener(::onFirstButtonClick)
        binding.joinEventPrompt.content.registerButton.setOnClickListener(::onSecondButtonClick)
        binding.joinEventPrompt.content.closeButton.setOnClickListener(::onThirdButtonClick)

        binding.swipeRefresh.setOnRefreshListener(::onRefresh)

        binding.recyclerView.descendantFocusability =
            ViewGroup.FOCUS_AFTER_DESCENDANTS or ViewGroup.FOCUS_BLOCK_DESCENDANTS

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // A positive dy means the list scrolled toward its end, which hides the prompt
                // card; scrolling back toward the start may show it again.
                if (dy > 0) {
                    binding.joinEventPrompt.joinEventPromptCard.hideAnimated()
                } else {
                    // Bring the card back only while the join prompt is visible
                    val hasAlreadyBeenDisplayed = state.userPrompt is AccessModeState.Show
                    if (hasAlreadyBeenDisplayed) {
                        binding.joinEventPrompt.joinEventPromptCard.showAnimated()
                    }
                }
            }
        })

        // Observing with viewLifecycleOwner removes the observer with the view, so a recreated
        // view does not register a second one.
        viewModel.getActionLiveData().observe(viewLifecycleOwner, ::handleEventDetailsEvents)

        // Links tapped inside the web home page take the same routing as universal links, falling
        // back to an external app.
        binding.webHomePageComposeView.onEventDetailsRedirectionListener = { uri -> handleUrl(uri) }
        binding.webHomePageComposeView.onForceRefreshStartedListener = { viewModel.onDismissAd() }

        // Shows the navigation-argument name or a placeholder until the first state supplies an
        // event name.
        setToolbarTitle(getDefaultToolbarTitle())
        setToolbarUi()
    }

    /**
     * Returns Any only because the branches produce different types; observe discards the result.
     */
    private fun handleEventDetailsEvents(event: EventDetailsAction2): Any =
        when (event) {
            is EventDetailsAction2.ShowAccessDenied -> {
                startActivity(EventAccessDeniedActivity.createIntent(requireContext()))
            }
            is EventDetailsAction2.ViewAction ->
                actionsHandler.dispatch(requireActivity(), childFragmentManager, event.action)
            is EventDetailsAction2.DetailsAction ->
                detailsScreenActionHandler.openRedirection(
                    requireContext(),
                    event.eventId,
                    event.action
                )
            is EventDetailsAction2.OpenExhibitorDetailsScreen -> {
                openNavigatorEvent(event)
            }
            is EventDetailsAction2.GoBackToPreviousScreen -> {
                findNavController().popBackStack()
            }
            is EventDetailsAction2.OpenMap -> {
                openMap(event)
            }
        }

    private fun openMap(openMapEvent: EventDetailsAction2.OpenMap) {
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(openMapEvent.mapsUriQuery))
        try {
            // The chooser lets the user pick a maps app; if none can handle the intent, the
            // exception is logged instead of crashing the screen.
            startActivity(Intent.createChooser(mapIntent, null))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    override fun onRetryClick() {
        viewModel.getTweets()
    }

    /**
     * Resolves the navigation arguments into a target on each call until one redirect succeeds.
     */
    private fun redirectOnce() {
        if (deeplinkHandled) return

        val resolveDeepLinkRedirection: DeepLinkTarget? =
            eventFragmentArgsLinkResolver.resolve(navArgs)
        deeplinkHandled = redirect(resolveDeepLinkRedirection)
    }

    /**
     * Returns true when the target was handled. It needs a loaded event id and an attached
     * context; an EventTarget leaves the outcome to the view model, while an EntityTarget is
     * always opened and counts as handled.
     */
    private fun redirect(deeplinkRedirection: DeepLinkTarget?): Boolean {
        val eventId = viewModel.eventIdOrNull ?: return false
        val context = context ?: return false
        return when (deeplinkRedirection) {
            null -> false
            is DeepLinkTarget.EventTarget ->
                viewModel.handleViewScreenRedirection(deeplinkRedirection)
            is DeepLinkTarget.EntityTarget -> {
                detailsScreenActionHandler.openRedirection(
                    context,
                    eventId,
                    deeplinkRedirection
                )
                true
            }
        }
    }

    override fun handleUniversalLink(universalLink: String): Boolean {
        return tryRedirectUrl(universalLink)
    }

    /**
     * Needs the event slug to resolve the URL. Home counts as handled without navigating, so
     * handleUrl will not open it externally; Invalid returns false.
     */
    private fun tryRedirectUrl(url: String): Boolean {
        val eventSlug = viewModel.getEventSlug() ?: return false
        val linkDestination = universalLinkParser.resolveDeepLink(url, eventSlug)
        return when (linkDestination) {
            is LinkDestination.Redirection -> redirect(linkDestination.redirection)
            is LinkDestination.Home -> true
            is LinkDestination.Invalid -> false
        }
    }

    private fun handleUrl(url: String) {
        // Only URLs the deep-link router cannot handle inside the app reach the external-app
        // dispatch below.
        if (tryRedirectUrl(url)) return

        actionsHandler.dispatch(
            requireActivity(),
            childFragmentManager,
            EventDetailsAction.ExternalOrWebScreen.WithExternalApp(url)
        )
    }

    private fun trackViewId(viewId: String) {
        viewModel.onViewClick(viewId)
    }

    private fun onFirstButtonClick(view: View) {
        viewModel.refreshEvent()
    }

    private fun onSecondButtonClick(view: View) {
        viewModel.shareEvent()
    }

    private fun onThirdButtonClick(view: View) {
        viewModel.onHideFeedback()
    }

    private fun onRefresh() {
        viewModel.execute()
    }

    /**
     * The tag check keeps a second dialog from stacking when a later render, or a dialog the
     * fragment manager restored after recreation, already shows one.
     */
    private fun showAdDialog(advertisement: Advertisement) {
        viewModel.onDismissAd()
        if (childFragmentManager.findFragmentByTag(AD_DIALOG_TAG) == null) {
            AdDialogFragment.newInstance(advertisement)
                .show(childFragmentManager, AD_DIALOG_TAG)
        }
    }

    private fun openNavigatorEvent(event: EventDetailsAction2.OpenExhibitorDetailsScreen) {
        // Opens the exhibitor screen scoped to this event, not bookmarked, with the listed
        // exhibitor ids, the selected index and the current primary color.
        startActivity(
            navigator.createBravanoIntent(
                requireContext(),
                ExhibitorContext.Event(event.eventId, Bookmark.BookmarkState.NotBookmarked),
                event.exhibitorIds,
                event.index,
                appColoringManager.getColoring().primaryColor,
            )
        )
    }

    private fun removeLoadingView() {
        footerAdapter?.removeFromParent()
        footerAdapter = null
    }

    private fun removeEventComponent() {
        eventComponent?.removeFromParent()
        eventComponent = null
    }

    /**
     * The overlay is appended as the last child of the root, so it draws above the list and the
     * web view.
     */
    private fun addLoadingView() {
        val parent = binding.root as ViewGroup
        val context = parent.context
        val view = FeedbackComposeView(context)
        parent.addView(view)
        footerAdapter = view
    }

    /**
     * Takes the current coloring at creation, because applyColoring reaches the overlay only while
     * it exists.
     */
    private fun addEventComponent() {
        val parent = binding.root as ViewGroup
        val context = parent.context
        val view = UserTermsComposeView(context)
        view.appColoring.value = appColoringManager.getColoring()
        view.onContinueClick = { ids ->
            viewModel.onUserTermResponseConfirm(ids)
        }
        // Dismissing by tapping outside or pressing back makes the view model check the user terms
        // again rather than accept them.
        view.onUserTermDialogDismissOnClickedOutSideOrOnBackPressed = {
            viewModel.checkUserTerms()
        }
        eventComponent = view
        parent.addView(view)
    }

    /**
     * A null state removes the overlay. A non-null state creates the overlay if it is missing and
     * then pushes the dialog state into it, so repeated renders reuse one view.
     */
    private fun handleUserTermsDialog(userTermsDialogState: UserTermsDialogState?) {
        if (userTermsDialogState == null) {
            removeEventComponent()
            return
        } else {
            if (eventComponent == null) {
                addEventComponent()
            }
            eventComponent?.userTermDialogState?.value = state.userTermsDialogState
        }
    }

    private fun showLoadingView() {
        // The early return keeps repeated renders with the same form type from stacking feedback
        // views.
        if (footerAdapter != null) {
            return
        }
        addLoadingView()
    }

    private fun handleFeedbackForm(feedBackDisplayFormType: FeedbackForm?) {
        // MAP_SURVEY is handed to the view model and leaves any existing feedback view in place;
        // GENERAL_APP_SURVEY shows the overlay; null or any other value removes it.
        when (feedBackDisplayFormType) {
            FeedbackForm.MAP_SURVEY -> viewModel.showMapSurvey()
            FeedbackForm.GENERAL_APP_SURVEY -> showLoadingView()
            else -> removeLoadingView()
        }
    }

    private fun setToolbarTitle(title: String) {
        toolbarTitle.value = title
    }

    private fun setToolbarUi() {
        // Ties disposal of the toolbar composition to the view tree's lifecycle, so it is disposed
        // with the fragment view rather than on detach.
        binding.toolbar.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.toolbar.setContent {
            contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                DravonoTopAppBar(
                    stringResource(R.string.event_details),
                    appBarTitle = AppBarTitle.EventTitle(toolbarTitle.value),
                    onBackArrowPressed = { findNavController().navigateUp() },
                    actions = {},
                )
            }
        }
    }

    /**
     * NativeList fills the adapter, applies its coloring when present, shows the swipe-refresh
     * layout and mirrors its loading flag; WebHomePage empties the list and shows only the web
     * view.
     */
    private fun renderEventContent(content: EventContent) {
        when (content) {
            is EventContent.NativeList -> {
                eventAdapter.layoutMode = content.displayMode
                val coloring = content.coloring
                if (coloring != null) {
                    eventAdapter.coloring = coloring
                    binding.swipeRefresh.applySwipeRefreshColors(coloring)
                }
                eventAdapter.setItems(content.sections)
                binding.swipeRefresh.isVisible = true
                binding.swipeRefresh.isRefreshing = content.isLoading
                binding.webHomePageComposeView.isVisible = false
            }
            is EventContent.WebHomePage -> {
                eventAdapter.setItems(emptyList())
                binding.swipeRefresh.isVisible = false
                binding.webHomePageComposeView.isVisible = true
            }
        }
        // Gives the web view null for a native list and the web page content otherwise, so it
        // holds no stale page while hidden.
        binding.webHomePageComposeView.state =
            if (content is EventContent.NativeList) null else content as? EventContent.WebHomePage
    }

    private fun getDefaultToolbarTitle(): String {
        // Uses the event name from the navigation arguments, or the placeholder string when none
        // was passed.
        return navArgs.eventName ?: getString(R.string.no_title)
    }

    private companion object {
        /**
         * Identifies the ad dialog in the child fragment manager so showAdDialog can find an
         * existing one.
         */
        const val AD_DIALOG_TAG = "ad_dialog"
    }
}
