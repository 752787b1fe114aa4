/*
 * Drives the event details screen. loadEvent subscribes to an event stream by id or slug, and each
 * emission in onEventFetched builds a fresh EventViewState holding the title, a web home page or
 * native section list, the ad, the user-terms dialog, the registration prompt and the feedback
 * form. Later handlers patch that state through state.copy: tweets go into a TweetsLoadState
 * section of the native list, a timezone refresh replaces the EventInfoSection, and accepted terms
 * update the cached event. Navigation and external links are not kept in state but emitted once
 * through actionLiveData as EventDetailsAction2 values. Fields such as eventData, eventSlug,
 * personId and displayMode are written when an event arrives and read by the click handlers, so
 * most handlers expect an event to be loaded first.
 */
package com.dravono.apps.feature.community.event.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.common.ErrorLogger
import com.dravono.apps.core.common.ensureHttps
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.repository.EventSlotsCache
import com.dravono.apps.core.data.repository.TwitterXRepository
import com.dravono.apps.core.graphql.GraphQlException
import com.dravono.apps.core.ui.base.ActionCallback
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.screencontext.ScreenContextCache
import com.dravono.apps.core.ui.base.screencontext.ScreenContextEntry
import com.dravono.apps.feature.community.details.UnacceptedUserTermsMapper
import com.dravono.apps.feature.community.event.details.feedback.FeedbackShowEvaluator
import com.dravono.apps.feature.community.event.details.feedback.FeedbackStartupInitializer
import com.dravono.apps.feature.community.event.details.feedback.FeedbackType
import com.dravono.apps.feature.community.event.details.pagebuilder.HomePageUrlBuilder
import com.dravono.apps.feature.community.event.details.twitter.TwitterUrlBuilder
import app.event.redirect.EventData
import app.event.redirect.RedirectionConverter
import app.tweets.state.DetailsSection
import app.tweets.state.EventInfoSection
import app.tweets.state.LoadingSection
import app.tweets.state.TweetsLoadState
import app.event.dao.Event2
import app.event.Advertisement
import app.event.EventDomainData
import app.event.EventDomainPair
import app.event.ExhibitorAdvertisement
import app.event.RedirectAdvertisement
import app.event.ViewMode
import app.event.WithNoRedirectUrlAdvertisementData
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.UUID
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import app.deeplink.DeepLinkTarget
import community.SelectedCommunityOrEventManager
import sponsor.SponsorItem
import sponsor.SponsorWithLink
import sponsor.WebLink
import userterms.UserTermsFetcher
import timber.log.Timber
import analytics.Analytics
import tweet.TweetData
import app.event.registration2.RegistrationActionResolver
import userterms.ImmutableUserTerms
import app.community.SubmitButtonState
import app.community.UserTerm
import app.community.UserTermsDialogState
import webview.WebViewFactory

/**
 * Implements ActionCallback through execute, which reloads the event with the stored id and slug.
 */
class EventViewModel(
    baseDependencies: CoreDependencies,
    eventSectionGenerator: AdDetailsSectionsFactory,
    eventDeeplinkHandler: RedirectionConverter,
    eventViewToActionConverter: EventViewActionMapper,
    selectedCommunityOrEventManager: SelectedCommunityOrEventManager,
    userPromptStateGenerator: RegistrationActionResolver,
    guestModeStorage: EventValueHolder,
    eventViewAnalyticsUseCase: ViewShowTracker,
    screenContextCache: ScreenContextCache,
    selectedEventStorage: SelectedEventRepository,
    acceptUserTermsUserCase: UserTermsFetcher,
    userTermsConverter: UnacceptedUserTermsMapper,
    analytics: Analytics,
    feedbackShowEvaluator: FeedbackShowEvaluator,
    feedbackFeatureStartupInitializer: FeedbackStartupInitializer,
    twitterXRepository: TwitterXRepository,
    twitterUrlLinkGenerator: TwitterUrlBuilder,
    eventAdRepository: EventSlotsCache,
    webViewFactory: WebViewFactory,
    homePageUrlGenerator: HomePageUrlBuilder
) : BaseViewModel<EventViewState>(baseDependencies), ActionCallback {

    /**
     * Each constructor argument is kept in a private property, and some are renamed on the way
     * (eventViewAnalyticsUseCase becomes eventAnalyticsUseCase, analytics becomes
     * dravonoAnalytics), so trace uses by the property name.
     */
    private val sectionGenerator: AdDetailsSectionsFactory = eventSectionGenerator
    private val deeplinkHandler: RedirectionConverter = eventDeeplinkHandler
    private val viewToActionConverter: EventViewActionMapper = eventViewToActionConverter
    private val selectedCommunityOrEventManager: SelectedCommunityOrEventManager =
        selectedCommunityOrEventManager
    private val userPromptStateGenerator: RegistrationActionResolver = userPromptStateGenerator
    private val guestModeStorage: EventValueHolder = guestModeStorage
    private val eventAnalyticsUseCase: ViewShowTracker = eventViewAnalyticsUseCase
    private val screenContextCache: ScreenContextCache = screenContextCache
    private val selectedEventStorage: SelectedEventRepository = selectedEventStorage
    private val acceptUserTermsUseCase: UserTermsFetcher = acceptUserTermsUserCase
    private val userTermsConverter: UnacceptedUserTermsMapper = userTermsConverter
    private val dravonoAnalytics: Analytics = analytics
    private val feedbackShowEvaluator: FeedbackShowEvaluator = feedbackShowEvaluator
    private val feedbackStartupInitializer: FeedbackStartupInitializer =
        feedbackFeatureStartupInitializer
    private val twitterXRepository: TwitterXRepository = twitterXRepository
    private val twitterUrlLinkGenerator: TwitterUrlBuilder = twitterUrlLinkGenerator
    private val eventAdRepository: EventSlotsCache = eventAdRepository
    private val webViewFactory: WebViewFactory = webViewFactory
    private val homePageUrlGenerator: HomePageUrlBuilder = homePageUrlGenerator

    /**
     * Latest event domain data wrapped in LastEventAccess. It is null until the first
     * onEventFetched and is replaced after terms are accepted. Handlers that call requireNotNull
     * on it throw if they run before a load.
     */
    private var eventData: LastEventAccess? = null
    /**
     * Subscription to the current event stream. Every loadEvent disposes it first, so only one
     * stream feeds the state at a time.
     */
    private var eventJob: Disposable? = null
    private var backEnabled = false
    /**
     * Event person id from the last fetch. User-terms submission returns early while it is null,
     * and a null value also keeps the terms dialog from being built.
     */
    private var personId: String? = null
    /**
     * Set by onDismissAd and never cleared. Once an ad is dismissed, onEventFetched keeps the
     * feedback form off for every later fetch in this view model.
     */
    private var adDismissed = false
    private var eventSlug: String? = null
    private var eventTitle: String? = null
    /**
     * Layout of the native list, taken from the event's viewsLayout on each fetch. It is LIST
     * before any fetch and when the layout is null.
     */
    private var displayMode: DisplayMode = DisplayMode.LIST
    /**
     * Set when a fetch completes to whether the web home page was showing, then passed into
     * WebHomePage when the section is rebuilt on later fetches.
     */
    private var showAsLoaded = false
    /**
     * Id of the last fetched event. toggleTimezoneSettings does nothing until it is set.
     */
    private var loadedEventId: String? = null
    /**
     * Random key for this instance. It is passed to WebHomePage and later to
     * webViewFactory.release in onCleared, which ties web view resources to this view model.
     */
    private val viewModelId = UUID.randomUUID().toString()
    /**
     * Carries one-shot actions. getActionLiveData exposes it only as read-only LiveData.
     */
    private val actionLiveData: SingleLiveEvent<EventDetailsAction2> = SingleLiveEvent()
    private val actionLiveDataReadOnly: LiveData<EventDetailsAction2> = actionLiveData
    /**
     * Cleared when a load starts and set when the event stream completes. maybeShowFeedback asks
     * the evaluator for a form type only once it is true.
     */
    private var feedbackDialogPending: Boolean = false

    /**
     * Posts an empty, non-loading native list so observers have a state before any load runs.
     */
    init {
        postState(
            EventViewState(
                eventName = null,
                content = EventContent.NativeList(
                    sections = emptyList(),
                    displayMode = displayMode,
                    coloring = null,
                    isLoading = false
                )
            )
        )
    }

    fun getActionLiveData(): LiveData<EventDetailsAction2> {
        return actionLiveDataReadOnly
    }

    fun getEventSlug(): String? = eventSlug

    /**
     * Returns without touching state when the hashtag is null or blank or the user is not logged
     * in. Otherwise it posts a loading twitter section, then replaces it with the tweets or an
     * error. The fetch uses eventId3, not the hashtag.
     */
    fun getTweets() {
        val twitterName = eventData?.lastEventData?.twitterHashtag
        if (twitterName.isNullOrBlank() || !isLoggedIn()) return
        viewModelScope.launch {
            setTwitterSection(TweetsLoadState.LoadingState)
            // A failure becomes a WithError section inside the list rather than a screen-level
            // error message.
            runCatching {
                twitterXRepository.fetchTweets(eventId3)
            }.onSuccess { onTweetsLoaded(it) }
                .onFailure { onTwitterError(it) }
        }
    }

    /**
     * Returns false when the event id or slug is not yet known, or when the converter yields null
     * for this target. On success it records the view as shown, emits the converted action and
     * returns true so the caller knows the target was consumed.
     */
    fun handleViewScreenRedirection(viewScreenRedirection: DeepLinkTarget.EventTarget): Boolean {
        val data = buildDeeplinkData() ?: return false
        // Before the first fetch, linked items default to an empty list.
        val linkedItems = eventData?.linkedItems ?: emptyList()
        val result = deeplinkHandler.convert(data, linkedItems, viewScreenRedirection)
            ?: return false
        val viewId = result.viewId
        trackEventViewShown(data.eventId, viewId)
        sendAction(result.action)
        return true
    }

    /**
     * Records the requested id in the selected-event repository and here before loading. Either
     * argument may be null, but when both are null loadEvent logs an error and shows an empty
     * list.
     */
    fun loadEventById(eventId: String?, eventSlug: String?) {
        selectedEventStorage.updateSelectedEventId(eventId)
        this.setEventId(eventId)
        this.eventSlug = eventSlug
        execute()
    }

    /**
     * Passes only the current event id, possibly null, to postEventRequest. The slug is not used
     * here.
     */
    fun refreshEvent() {
        postEventRequest(eventIdOrNull)
    }

    /**
     * Builds a geo URI from the loaded event's location and emits OpenMap. The nested
     * requireNotNull calls throw when no event is loaded or the location is null.
     */
    fun onShareClick() {
        val location = requireNotNull(requireNotNull(eventData).lastEventData.location)
        val mapUrl = MapUriBuilder().toGeoUri(location)
        actionLiveData.emit(EventDetailsAction2.OpenMap(mapsUriQuery = mapUrl))
    }

    /**
     * Stores eventId3 in guestModeStorage, then hides the user prompt in the current state only. A
     * later fetch recomputes userPrompt through the resolver.
     */
    fun onHideFeedback() {
        guestModeStorage.value = eventId3
        postState(state.copy(userPrompt = AccessModeState.Hidden))
    }

    /**
     * Sets adDismissed, removes the ad and any feedback form from the current state, and calls
     * clear on the slot cache when an event id is set. buildAdvertisement checks hasEvent on that
     * same cache.
     */
    fun onDismissAd() {
        adDismissed = true
        postState(state.copy(advertisement = null, npsFeedbackFormDisplayType = null))
        eventIdOrNull?.let {
            eventAdRepository.clear(it)
        }
    }

    /**
     * Throws when no event is loaded and returns silently when the id or slug is missing. first()
     * throws NoSuchElementException if viewId matches no linked item. The view is tracked before
     * the click is converted.
     */
    fun onViewClick(viewId: String) {
        val linkedItems = requireNotNull(eventData).linkedItems
        val eventId = eventIdOrNull ?: return
        val slug = eventSlug ?: return
        trackEventViewShown(eventId, viewId)

        val clickedView = linkedItems.first { linkedItem ->
            linkedItem.baseData.id == viewId
        }

        // External URLs are wrapped in DetailsAction with the event id, view-screen actions go out
        // as ViewAction, and Handled emits nothing.
        when (val action = viewToActionConverter.convert(
            eventId = eventId,
            eventName = eventTitle.orEmpty(),
            eventSlug = slug,
            selectedView = clickedView,
            allViews = linkedItems
        )) {
            is CommunityEventAction.DeeplinkAction.ExternalUrlAction -> {
                actionLiveData.emit(
                    EventDetailsAction2.DetailsAction(eventId, action = action.deeplink)
                )
            }

            is CommunityEventAction.DeeplinkAction.ViewScreenAction -> sendAction(action.action)
            CommunityEventAction.Handled -> Unit
        }
    }

    /**
     * ActionCallback entry point. It reloads using whatever id and slug are stored at call time.
     */
    override fun execute() {
        loadEvent(eventIdOrNull, eventSlug)
    }

    fun showGeneralAppSurvey() {
        showFeedbackForm(npsFeedbackFormDisplayType = FeedbackType.GENERAL_APP_SURVEY)
    }

    /**
     * Clears the form from the state before telling the initializer the general survey was
     * dismissed.
     */
    fun dismissGeneralAppSurvey() {
        emitCurrentState()
        feedbackStartupInitializer.dismissFeedback(feedbackType = FeedbackType.GENERAL_APP_SURVEY)
    }

    /**
     * Flattens all sponsor categories and looks the sponsor up by exhibitor id, returning without
     * tracking when the id is unknown. A known sponsor is tracked. A SponsorWithLink then opens
     * the exhibitor pager, and a WebLink opens its URL, forced to https, in an external app, or
     * does nothing when the URL is null.
     */
    fun onSponsorClick(id: String) {
        val event = requireNotNull(eventData).lastEventData
        val eventId = event.id
        val allSponsors = event.sponsorCategories
            .map { it.items }
            .flatten()

        val data = allSponsors
            .firstOrNull { it.exhibitor.id == id } ?: return

        dravonoAnalytics.trackExhibitorClick(
            eventId = eventId,
            exhibitorId = data.exhibitor.id
        )

        when (data) {
            is SponsorWithLink -> {
                handleSponsorClick(sponsorData = data, allSponsors = allSponsors, eventId = eventId)
            }

            is WebLink -> {
                val link = data.url ?: return
                sendAction(
                    action = EventDetailsAction.ExternalOrWebScreen.WithExternalApp(
                        link.ensureHttps()
                    )
                )
            }
        }
    }

    /**
     * Returns quietly when the event has no hashtag, and passes the hashtag to the search URL
     * builder.
     */
    fun onTwitterClick() {
        val screenName = eventData?.lastEventData?.twitterHashtag ?: return
        sendAction(
            EventDetailsAction.ExternalOrWebScreen.WithExternalApp(
                url = twitterUrlLinkGenerator.searchUrl(screenName)
            )
        )
    }

    /**
     * Uses the same hashtag guard as onTwitterClick, but builds a share-tweet URL.
     */
    fun onTwitterShareClick() {
        val screenName = eventData?.lastEventData?.twitterHashtag ?: return
        sendAction(
            EventDetailsAction.ExternalOrWebScreen.WithExternalApp(
                url = twitterUrlLinkGenerator.shareTweetUrl(screenName)
            )
        )
    }

    /**
     * Builds a status URL from the tweet id and author screen name and needs no loaded event.
     */
    fun onTwitterUserClick(userScreenName: String, id: String) {
        sendAction(
            EventDetailsAction.ExternalOrWebScreen.WithExternalApp(
                url = twitterUrlLinkGenerator.statusUrl(id, userScreenName)
            )
        )
    }

    /**
     * Throws when no event is loaded. If any unaccepted term is required, the user is sent back
     * through hideUserTerms. Otherwise onUserTermResponseConfirm runs with its default empty
     * accepted list. Example: unaccepted [A required, B optional] goes back; [B optional] submits
     * all ids [B] with accepted [].
     */
    fun checkUserTerms() {
        val userTerms = buildUserTerms(requireNotNull(eventData).lastEventData)

        if (userTerms.any { it.isRequired }) {
            hideUserTerms()
        } else {
            onUserTermResponseConfirm()
        }
    }

    /**
     * Sends the ids of every currently unaccepted term together with the subset the user accepted,
     * and does nothing without a person id. The submit button shows LOADING until the call ends.
     * On success the returned terms replace userTerms in a copy of the cached event and the dialog
     * closes. On failure the button returns to REGULAR and an error is posted.
     */
    fun onUserTermResponseConfirm(idsOfAcceptedUserTerms: List<String> = emptyList()) {
        val userTermsToShow = buildUserTerms(requireNotNull(eventData).lastEventData)
        val evenPersonId = personId ?: return

        setButtonState(SubmitButtonState.LOADING)

        viewModelScope.launch {
            runCatching {
                val userTermsIds = userTermsToShow.map { it.id }
                acceptUserTermsUseCase.fetchUserTerms(
                    eventPersonId = evenPersonId,
                    idsOfAllUserTerms = userTermsIds,
                    idsOfAcceptedUserTerms = idsOfAcceptedUserTerms
                )
            }.onSuccess { acceptedUserTerms ->
                val updatedEventData = requireNotNull(this@EventViewModel.eventData)
                    .lastEventData
                    .copy(userTerms = acceptedUserTerms)
                // Rewrapping the updated data means later buildUserTerms calls work from the
                // returned terms.
                this@EventViewModel.eventData = LastEventAccess(updatedEventData)
                onTermsAccepted()
            }.onFailure { onTermsAcceptError(it) }
        }
    }

    /**
     * Acts only while neither an ad nor a terms dialog is showing. Before the event stream
     * completes, the pending flag is false, so this posts a null form type.
     */
    fun maybeShowFeedback() {
        if (state.advertisement == null && state.userTermsDialogState == null) {
            postState(state.copy(npsFeedbackFormDisplayType = buildFeedbackDialog(feedbackDialogPending)))
        }
    }

    /**
     * Acts only on the web home page, resetting its forceRefresh flag. For the native list it does
     * nothing.
     */
    fun clearTwitterError() {
        (state.content as? EventContent.WebHomePage)?.let { webHomePage ->
            postState(state.copy(content = webHomePage.copy(forceRefresh = false)))
        }
    }

    fun shareEvent() {
        onRegisterPressed(eventId3)
    }

    fun showMapSurvey() {
        showFeedbackForm(npsFeedbackFormDisplayType = FeedbackType.MAP_SURVEY)
    }

    /**
     * Refetches the event summary by loadedEventId. A null result is ignored, a non-null one
     * updates the info section, and a failure posts an error message.
     */
    fun toggleTimezoneSettings() {
        val loadedEventId = loadedEventId ?: return
        viewModelScope.launch {
            runCatching {
                eventRepository.fetchEventSummary(loadedEventId)
            }.onSuccess { event ->
                event?.let { onTimezoneUpdated(it) }
            }.onFailure { onTimezoneError(it) }
        }
    }

    override val isStateCheckEnabled get() = backEnabled

    /**
     * Releases web view resources keyed by viewModelId after the base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        webViewFactory.release(viewModelId)
    }

    /**
     * Build ad section data structure
     * Show an ad only when there is one and it was not dismissed for the event
     * @param [advertisements] List of advertisement data
     * @return Section for the first advertisement, or null
     */
    private fun buildAdvertisement(
        advertisements: List<Advertisement>,
        eventId: String
    ): app.tweets.state.Advertisement? {
        // Only the first advertisement is considered. Nothing is shown when the list is empty or
        // the slot cache reports an entry for this event id. Example: ads [exhibitor X, redirect
        // Y] with no cache entry give an ExhibitorAdvertisement for X.
        val adsToShow = advertisements.firstOrNull()
        return if (!eventAdRepository.hasEvent(eventId) && adsToShow != null) {
            // Each domain ad type maps to its UI counterpart, with the event id added to every
            // one.
            when (adsToShow) {
                is ExhibitorAdvertisement -> app.tweets.state.ExhibitorAdvertisement(
                    id = adsToShow.id,
                    imageUrl = adsToShow.imageUrl,
                    eventId = eventId,
                    exhibitorId = adsToShow.exhibitorId
                )

                is RedirectAdvertisement -> app.tweets.state.LinkAdvertisement(
                    id = adsToShow.id,
                    imageUrl = adsToShow.imageUrl,
                    eventId = eventId,
                    url = adsToShow.redirectUrl
                )

                is WithNoRedirectUrlAdvertisementData ->
                    app.tweets.state.NoActionAdvertisement(
                        id = adsToShow.id,
                        imageUrl = adsToShow.imageUrl,
                        eventId = eventId
                    )
            }
        } else {
            null
        }
    }

    // Hides the feedback form
    private fun emitCurrentState() {
        postState(state.copy(npsFeedbackFormDisplayType = null))
    }

    /**
     * Disposes the previous subscription and resets the feedback flag first, so the old stream
     * stops feeding state and feedback waits for the new stream to complete.
     */
    private fun loadEvent(eventId: String?, eventSlug: String?) {
        eventJob?.dispose()
        feedbackDialogPending = false

        // With neither key there is nothing to fetch. The error is logged and an empty list is
        // posted, with NativeList defaults for its other fields.
        if (eventId == null && eventSlug == null) {
            ErrorLogger.logError(IllegalStateException("Unexpected error: view model received null for both event id and event slug!!"))
            postState(
                EventViewState(
                    eventName = null,
                    content = EventContent.NativeList(
                        sections = emptyList()
                    )
                )
            )
            return
        }
        // The loading list keeps the current displayMode, so the skeleton matches the last known
        // layout. It is handed to postDelayedState with the 150 ms constant and the computation
        // scheduler.
        postDelayedState(
            EventViewState(
                eventName = null,
                content = EventContent.NativeList(
                    sections = listOf(LoadingSection),
                    displayMode = displayMode,
                    coloring = null,
                    isLoading = true
                )
            ),
            EMPTY_STATE_ANIMATION_DELAY_MILLIS,
            schedulers.computation()
        )
        // Fetching is subscribed on the io scheduler and results are observed on main, where the
        // handlers below read and post state.
        val observable = eventRepository.getEventBySlug(
            eventId = eventId,
            eventSlug = eventSlug
        ).subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

        // onNext may deliver several emissions, and each one rebuilds the state. onComplete then
        // enables feedback and starts the tweet fetch.
        eventJob = addDisposable(
            observable.subscribeBy(
                onError = ::onEventFetchError,
                onNext = ::onEventFetched,
                onComplete = ::onEventFetchCompleted
            )
        )
    }

    /**
     * Null while the web home page is showing.
     */
    private fun currentEventSection() = state.content as? EventContent.NativeList

    /**
     * A home page id and a slug together select the web page. Otherwise the factory returns a pair
     * of sections and coloring for the native list. Example: homePageId set but slug null gives
     * NativeList.
     */
    private fun buildEventSection(data: EventDomainPair): EventContent {
        val homePageId = data.eventDomainData.homePageId
        val slug = data.event.slug
        return if (homePageId != null && slug != null) {
            val pageUrl = homePageUrlGenerator.buildUrl(
                eventSlug = slug,
                homePageId = homePageId,
            )
            EventContent.WebHomePage(pageUrl, showAsLoaded, viewModelId)
        } else {
            val generatedSections = sectionGenerator.buildSections(data)
            EventContent.NativeList(
                sections = generatedSections.first,
                displayMode = displayMode,
                coloring = generatedSections.second
            )
        }
    }

    private fun sendAction(action: EventDetailsAction) {
        actionLiveData.emit(EventDetailsAction2.ViewAction(action))
    }

    /**
     * The tracker takes viewId before eventId.
     */
    private fun trackEventViewShown(eventId: String, viewId: String) {
        eventAnalyticsUseCase.trackEventViewShown(viewId, eventId)
    }

    /**
     * Null until both an event id and a slug are known. A missing title becomes an empty string.
     */
    private fun buildDeeplinkData(): EventData? {
        val eventId = eventIdOrNull ?: return null
        val slug = eventSlug ?: return null
        return EventData(
            eventId = eventId,
            eventName = eventTitle.orEmpty(),
            eventSlug = slug
        )
    }

    /**
     * Every terms path uses this to get the unaccepted terms from the event's terms and the user's
     * responses.
     */
    private fun buildUserTerms(eventDomainData: EventDomainData): List<UserTerm> {
        return userTermsConverter.filterUnaccepted(eventDomainData.userTerms, eventDomainData.userTermsResponses)
    }

    /**
     * The evaluator chooses a form type only when showing is allowed. Otherwise the result is
     * null, which hides the form.
     */
    private fun buildFeedbackDialog(shouldShowFeedbackDialog: Boolean): FeedbackType? =
        if (shouldShowFeedbackDialog) {
            feedbackShowEvaluator.evaluate()
        } else {
            null
        }

    /**
     * The pager gets the links of all linked sponsors in category order, passed as exhibitorIds,
     * and starts at the first position equal to the clicked link. Sponsors without a link are
     * skipped, and a clicked sponsor with a null link returns early. Example: links [a, b, a] with
     * the third sponsor clicked gives index 0.
     */
    private fun handleSponsorClick(
        sponsorData: SponsorWithLink,
        allSponsors: List<SponsorItem>,
        eventId: String
    ) {
        val clickedSponsorUrl = sponsorData.link ?: return
        val links = allSponsors
            .filterIsInstance<SponsorWithLink>()
            .mapNotNull { it.link }
        val linkIndex = links.indexOf(clickedSponsorUrl)
        if (linkIndex >= 0) {
            actionLiveData.emit(
                EventDetailsAction2.OpenExhibitorDetailsScreen(
                    eventId = eventId,
                    exhibitorIds = links,
                    index = linkIndex
                )
            )
        }
    }

    /**
     * Resets the submit button so the user can retry, then posts the mapped message.
     */
    private fun onTermsAcceptError(throwable: Throwable) {
        Timber.d(throwable, "Error accepting user terms")
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        setButtonState(SubmitButtonState.REGULAR)
        postState(state.copy(errorMessage = errorMessage))
    }

    /**
     * Closes the dialog and allows deeplink redirection, the same state a fetch posts when no
     * terms need accepting.
     */
    private fun onTermsAccepted() {
        postState(state.copy(canViewHandleDeeplinkRedirection = true, userTermsDialogState = null))
    }

    /**
     * Clears the selected event before emitting the back navigation, so the event is no longer
     * selected.
     */
    private fun hideUserTerms() {
        selectedCommunityOrEventManager.setSelectedEventId(eventId = null)
        actionLiveData.emit(EventDetailsAction2.GoBackToPreviousScreen)
    }

    /**
     * Runs after the stream finishes. It records whether the web page was showing, marks feedback
     * as allowed for maybeShowFeedback, and fetches tweets only for the native list.
     */
    private fun onEventFetchCompleted() {
        showAsLoaded = state.content is EventContent.WebHomePage

        feedbackDialogPending = true

        if (!showAsLoaded) {
            // Tweets are only fetched for the native layout
            getTweets()
        }
    }

    /**
     * A GraphQL NOT_ALLOWED error clears the selected event and requests the access-denied screen.
     * Any other error only sets errorMessage and keeps the current content.
     */
    private fun onEventFetchError(throwable: Throwable) {
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        if (throwable is GraphQlException && throwable.code == GRAPHQL_ERROR_NOT_ALLOWED_CODE) {
            selectedEventStorage.updateSelectedEventId(null)
            actionLiveData.postValue(EventDetailsAction2.ShowAccessDenied)
        } else {
            postState(state.copy(errorMessage = errorMessage))
        }
    }

    /**
     * Caches the event and copies its id, slug, title and person id into the fields the click
     * handlers read. It publishes the event to the selection manager and the screen-context cache,
     * then posts a newly built state rather than a copy, so patches such as the twitter section
     * are not carried over.
     */
    private fun onEventFetched(data: EventDomainPair) {
        eventData = LastEventAccess(data.eventDomainData)
        loadedEventId = data.eventDomainData.id

        displayMode = when (data.eventDomainData.viewsLayout) {
            ViewMode.GRID -> DisplayMode.GRID
            ViewMode.LIST, null -> DisplayMode.LIST
        }

        with(data.eventDomainData) {
            eventTitle = title
            setEventId(id)
            eventSlug = slug
            personId = eventPersonId

            // Update event id
            selectedCommunityOrEventManager.setSelectedEventId(id)

            screenContextCache.put(
                ScreenContextEntry.Event(
                    eventId = id,
                    name = title
                )
            )

            val userTerms = buildUserTerms(data.eventDomainData)
            // No dialog when nothing is left to accept or when there is no person id, because
            // onUserTermResponseConfirm needs that id.
            val userTermsDialogState = when {
                userTerms.isEmpty() || personId == null -> null
                else -> UserTermsDialogState(immutableUserTerms = ImmutableUserTerms(userTerms))
            }

            val advertisement = buildAdvertisement(
                data.eventDomainData.advertisements,
                eventId = id
            )

            val userPrompt = userPromptStateGenerator.resolveAction(data.eventDomainData)

            // The form is considered only when no ad is built, no ad was dismissed in this view
            // model, and the registration prompt is hidden. Even then the evaluator may return
            // null.
            val displayFeedbackForm =
                advertisement == null && !adDismissed && userPrompt is AccessModeState.Hidden

            // Deeplink redirection is allowed only when no terms dialog is built. onTermsAccepted
            // enables it later.
            postState(
                EventViewState(
                    eventName = title,
                    canViewHandleDeeplinkRedirection = userTermsDialogState == null,
                    userTermsDialogState = userTermsDialogState,
                    content = buildEventSection(data),
                    advertisement = advertisement,
                    userPrompt = userPrompt,
                    npsFeedbackFormDisplayType = buildFeedbackDialog(displayFeedbackForm)
                )
            )

            // update Community Id
            selectedCommunityOrEventManager.setSelectedCommunityId(communityId)
        }
    }

    /**
     * Acts only on a native list that has an EventInfoSection. Every such section is replaced by a
     * copy of the first one carrying the new event, and the error and ad are cleared as well.
     */
    private fun onTimezoneUpdated(event: Event2) {
        val eventSection = currentEventSection() ?: return
        val exhibitorSection = eventSection.sections.filterIsInstance<EventInfoSection>().firstOrNull()
            ?.copy(event = event) ?: return
        val updatedSections = eventSection.sections.map {
            when (it) {
                is EventInfoSection -> exhibitorSection
                else -> it
            }
        }
        postState(
            state.copy(
                content = eventSection.copy(sections = updatedSections),
                errorMessage = null,
                advertisement = null
            )
        )
    }

    /**
     * Posts the error while leaving the existing sections unchanged.
     */
    private fun onTimezoneError(throwable: Throwable) {
        Timber.d(throwable, "Error updating timezone setting for the event!")
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        postState(state.copy(errorMessage = errorMessage))
    }

    /**
     * A twitter failure is kept inside the twitter section instead of setting errorMessage.
     */
    private fun onTwitterError(throwable: Throwable) {
        val error = errorMessageMapper.getErrorMessage(throwable)
        setTwitterSection(TweetsLoadState.WithError(error))
    }

    /**
     * An empty result removes the section entirely. Otherwise at most the first three tweets are
     * kept; for example, 5 fetched gives 3.
     */
    private fun onTweetsLoaded(tweetsData: List<TweetData>) {
        if (tweetsData.isEmpty()) {
            removeTwitterSection()
        } else {
            val tweets = tweetsData.take(3)
                .toImmutableList()
            setTwitterSection(TweetsLoadState.WithTweets(tweets))
        }
    }

    /**
     * Posts only when a twitter section exists, so an absent section causes no state emission.
     */
    private fun removeTwitterSection() {
        (state.content as? EventContent.NativeList)?.let { eventSection ->
            val twitterSections = eventSection.sections.filterIsInstance<TweetsLoadState>()
            if (twitterSections.isNotEmpty()) {
                postState(
                    state.copy(
                        content = eventSection.copy(
                            sections = eventSection.sections.filterNot { it is TweetsLoadState }
                        )
                    )
                )
            }
        }
    }

    /**
     * Throws when no event is loaded. It hands the event id and viewModelScope to the initializer,
     * then clears the form type from the state.
     */
    private fun showFeedbackForm(npsFeedbackFormDisplayType: FeedbackType) {
        val eventId = requireNotNull(eventData).lastEventData.id
        feedbackStartupInitializer.showFeedback(eventId, viewModelScope, npsFeedbackFormDisplayType)

        emitCurrentState()
    }

    /**
     * Applies a transform to the native list's sections and does nothing while the web page is
     * showing.
     */
    private fun updateSections(sectionsGenerator: (List<DetailsSection>) -> List<DetailsSection>) {
        val eventSection = state.content as? EventContent.NativeList ?: return
        val sections = sectionsGenerator.invoke(eventSection.sections)
        postState(state.copy(content = eventSection.copy(sections = sections)))
    }

    private fun setTwitterSection(twitter: TweetsLoadState) {
        updateSections { currentSections -> replaceTwitterSection(twitter, currentSections) }
    }

    private fun replaceTwitterSection(
        twitter: TweetsLoadState,
        currentSections: List<DetailsSection>
    ): List<DetailsSection> {
        // If a twitter section exists, every TweetsLoadState is swapped in place, keeping its
        // position. Otherwise the section factory appends it.
        val isReplacingTwitter = currentSections.firstOrNull { it is TweetsLoadState } != null
        return if (isReplacingTwitter) {
            currentSections.map { detailsSection ->
                when (detailsSection) {
                    is TweetsLoadState -> twitter
                    else -> detailsSection
                }
            }
        } else {
            sectionGenerator.appendSection(currentSections, twitter)
        }
    }

    /**
     * Does nothing when no terms dialog is showing.
     */
    private fun setButtonState(buttonState: SubmitButtonState) {
        val dialogState = state.userTermsDialogState ?: return
        postState(
            state.copy(
                userTermsDialogState = dialogState.copy(
                    submitButtonState = buttonState
                )
            )
        )
    }

    companion object {
        /**
         * Delay in milliseconds passed to postDelayedState with the loading list.
         */
        private const val EMPTY_STATE_ANIMATION_DELAY_MILLIS = 150L
        /**
         * GraphQL error code that onEventFetchError maps to the access-denied action.
         */
        private const val GRAPHQL_ERROR_NOT_ALLOWED_CODE = "NOT_ALLOWED"
    }
}
