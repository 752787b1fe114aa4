/*
 * Drives a session details screen. setProgram stores the initial data and posts an empty state.
 * onStart or refresh then runs updateSections, which posts a placeholder summary and subscribes to
 * the repository's session flow. Each emission is mapped into sections and cached in currentVideo,
 * currentSection and videoSection, and bookmarking, sharing, map, views and round table joining
 * read those cached values. Between onResume and onPause, live date updates for the session, its
 * stream or its round table patch the cache and the sections. A timer re-maps the sections when
 * the video window opens or closes. Bookmark and person-status changes from shared stores patch
 * the current sections in place. setProgram must run before anything that reads initData.
 */
package com.dravono.apps.feature.sessions.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import appstate.AppStateManager
import button.SessionButtonResolver
import sessionbuttons.SessionButtonState
import com.jakewharton.rxrelay3.PublishRelay
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.PersonStatusChange
import com.dravono.apps.core.data.PersonStatusChangeRequest
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.PersonStatusRepository
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.RatedSessionSource
import com.dravono.apps.core.data.SessionBookmarkStore
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.model.session.SessionContextEditor
import com.dravono.apps.core.data.model.video.UniversalVideoStream
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.ui.adapter.person.PeopleListItem
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.Refreshable
import com.dravono.apps.core.ui.utils.getNullableEventId
import com.dravono.apps.core.ui.utils.requireEventId
import com.dravono.apps.core.ui.web.web.WebViewContext
import exhibitor.Exhibitor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import roundtable.RoundtableDetails
import livedata.SingleLiveEvent
import app.people.PersonStatusDetails
import app.program.list.Program
import app.program.list.SeatAvailability
import app.program.list.ProgramSimilarity
import app.content.api.PlanningActions
import app.content.api.RoundTableFlowSource
import app.content.api.SessionFlowSource
import app.content.api.StreamActions
import subscription.RoundTableSubscriptionDateUpdate
import subscription.SubscriptionDateUpdate
import subscription.SessionSubscriptionDateUpdate
import app.sessions.details.SessionDetailsSectionsMapper
import mm.BookmarkScope
import mm.SessionContentState
import session.DeliveryFormat
import app.share.UrlSlug
import app.share.ShareUrlBuilder
import app.share.ShareableUrlContent
import timber.log.Timber
import app.planning.tracking.PlanningTracker
import app.planning.tracking.RtmRouter

import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ProgramViewModel(
    baseDependencies: CoreDependencies,

    private val bookmarkExhibitorUseCase: ExhibitorBookmarkUseCase,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val appStateManager: AppStateManager,
    private val preferencesManager: PreferencesManager,
    private val dateProvider: DateProvider,
    private val planningRtmRepository: PlanningActions,
    private val streamRtmRepository: StreamActions,
    private val sessionRtmRepository: SessionFlowSource,
    private val universalVideoStreamDatesUpdateUseCase: RtmRouter,
    private val roundTableRtmRepository: RoundTableFlowSource,
    private val sessionButtonResolver: SessionButtonResolver,
    private val sessionSectionGenerator: SessionDetailsSectionsMapper,
    private val sessionRepository: SessionRepository,
    private val shareableContentConverter: ShareUrlBuilder,
    private val sessionAnalyticsUseCase: PlanningTracker,
    private val sessionBookmarkCommunicator: SessionBookmarkStore,
    private val sessionRateCommunicator: RatedSessionSource,
    private val sessionContextEditor: SessionContextEditor,
    private val personStatusChangeCommunicator: PersonStatusRepository,
) : BaseViewModel<ProgramViewState>(baseDependencies), Refreshable {

    /**
     * Actions are set with value from main-thread paths, and with postValue in shareSession;
     * observers see them through navigationEvents.
     */
    private val navigation = SingleLiveEvent<SessionDetailsAction>()
    val navigationEvents: LiveData<SessionDetailsAction> = navigation

    /**
     * A join first emits a state with true and no request. It then emits false with a built
     * request on success, or false with null on any failure, so listeners can stop waiting.
     */
    val joinRoundtableEvents: PublishRelay<RoundtableJoinState> = PublishRelay.create()

    val sessionContext: SessionContext
        get() = initData.context

    /**
     * Holds only the pending video start/end timer. scheduleVideoTimer disposes it before
     * scheduling, so at most one timer is pending.
     */
    private var subscriptionDisposable: Disposable? = null
    /**
     * Set when the session flow is subscribed and cleared when it completes or fails. While it is
     * set, updateSections and onStart return without loading again.
     */
    private var isRefreshing: Boolean = false
    private var isAttendingCheckBlocked: Boolean = false

    /**
     * Active between onResume and onPause; it carries the session date updates for initData.id.
     */
    private var sessionDatesJob: Job? = null
    /**
     * Holds whichever job subscribeDatesUpdates started, either round table dates or stream dates,
     * so cancelDatesUpdates stops either kind.
     */
    private var roundTableJob: Job? = null

    /**
     * Latest loaded content state, patched in place by date updates. It is null before the first
     * emission and again after setProgram.
     */
    private var currentVideo: SessionContentState? = null
    /**
     * First summary section of the last load. Its title takes precedence over initData.title in
     * getSessionTitle.
     */
    private var currentSection: SummarySection? = null
    /**
     * First video section of the last load. It is kept even while the video is left out of the
     * list, so that the timer and updateSections can bring it back.
     */
    private var videoSection: VideoSection? = null
    /**
     * Assigned only by setProgram; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var initData: ProgramInitData

    /**
     * Reset by startVideoTracking. If that never runs, stopVideoTracking measures from
     * construction time.
     */
    private var startTime: ZonedDateTime = dateProvider.now()

    /**
     * Both subscriptions live for the whole view model, through viewModelScope and addDisposable.
     * They patch whatever sections are current at the time, independent of which program
     * setProgram set.
     */
    override fun onInitialize() {
        super.onInitialize()
        personStatusChangeCommunicator.observePersonStatus()
            .onEach { onPersonStatusChanged(it) }
            .launchIn(viewModelScope)
        addDisposable(
            sessionBookmarkCommunicator.observeSessionBookmark()
                .subscribeBy(onNext = { sessionBookmarkState ->
                    onSessionBookmarkChanged(sessionBookmarkState)
                })
        )
    }

    private fun onPersonStatusChanged(data: PersonStatusChange) {
        // A status change that arrives before any state was posted is dropped, not queued.
        if (!hasState()) return

        // Each section goes through updatePersonStatus. Sections that are not people sections come
        // back unchanged, and any shown error is cleared.
        val sections = state.sections
            .map { section -> section.updatePersonStatus(personWithStatusChange = data) }

        postState(
            state.copy(
                sections = sections,
                errorMessage = null
            )
        )
    }

    /**
     * Updates the person status for the specified user ID in the [SessionSectionItem]
     */
    private fun SessionSectionItem.updatePersonStatus(personWithStatusChange: PersonStatusChange): SessionSectionItem {
        // Only people sections hold persons
        if (this !is PeopleSectionWrapper) return this

        // Extract the user id of the changed person
        val status = personWithStatusChange.identifier
        // The when is an expression, so it must cover each kind of identifier; both kinds carry an
        // id, so one comparison serves both.
        val userId = when (status) {
            is PersonStatusChangeRequest.PersonIdentifier -> status.id
            is PersonStatusChangeRequest.Other -> status.id
        }

        // The contact status and the rows' status name the same relations.
        val personStatus = PersonStatusDetails.valueOf(personWithStatusChange.status.name)

        // Replace the matching person rows
        val updatedSectionItems = wrapped.members.map { sectionItem ->
            when (sectionItem) {
                is PeopleListItem.PersonRow -> {
                    // Every row with this userId is replaced, so duplicates all change. Only the
                    // person's status differs in the new row.
                    if (sectionItem.person.userId == userId)
                        PeopleListItem.PersonRow(sectionItem.person.copy(status = personStatus))
                    else
                        sectionItem
                }

                is PeopleListItem.HeaderRow -> sectionItem
            }
        }

        // copy keeps the card's other fields, so the identifier, and with it the section id, stays
        // the same.
        return PeopleSectionWrapper(wrapped.copy(members = updatedSectionItems))
    }

    private fun onSessionBookmarkChanged(sessionBookmarkState: SessionBookmarkState) {
        // Collects the program lists of every SessionsSection card, keeps the Program entries and
        // takes the first one with the same id and event scope. For a scope that is not an
        // EventScope the left side is null, so it matches only a session whose
        // getNullableEventId() is also null. With no match, nothing is posted.
        val currentSession = state.sections
            .mapNotNull { sessionSectionItem ->
                (sessionSectionItem as? SessionsSection)?.card?.program
            }
            .flatten()
            .filterIsInstance<Program>()
            .firstOrNull { session ->
                session.id == sessionBookmarkState.sessionId
                        && (sessionBookmarkState.bookmarkScope as? BookmarkScope.EventScope)?.eventId == session.sessionContext.getNullableEventId()
            } ?: return

        // Only the bookmark flag in the session's context changes; the rest of the program is
        // copied as is.
        val updatedSession = currentSession.copy(
            sessionContext = sessionContextEditor.withBookmark(
                sessionBookmarkState.isBookmarked,
                currentSession.sessionContext
            )
        )

        updateProgram(updatedSession)
    }

    private fun updateProgram(program: Program) {
        // Replaces every Program with the same id in every SessionsSection. Other item types and
        // other sections are passed through.
        val sections = state.sections.map { section ->
            if (section is SessionsSection) {
                val items = section.card.program.map { item ->
                    if (item is Program && item.id == program.id) program else item
                }
                section.copy(card = section.card.copy(program = items))
            } else {
                section
            }
        }
        postState(state.copy(sections = sections, errorMessage = null))
    }

    private fun updateExhibitor(exhibitor: Exhibitor) {
        // Same replacement for exhibitors inside BravanoSection items, matched by id.
        val sections = state.sections.map { section ->
            if (section is BravanoSection) {
                val items = section.wrapped.items.map { item ->
                    if (item is Exhibitor && item.id == exhibitor.id) exhibitor else item
                }
                BravanoSection(section.wrapped.copy(items = items))
            } else {
                section
            }
        }
        updateState(state.copy(sections = sections, errorMessage = null))
    }

    /**
     * Each bookmark error handler logs, maps the throwable to a message and posts it, leaving the
     * sections as they are.
     */
    private fun handleProgramBookmarkError(throwable: Throwable) {
        Timber.d(throwable, "Error bookmarking the program!")
        val errorMessage = errorMessageProvider.getErrorMessage(throwable)
        postState(state.copy(errorMessage = errorMessage))
    }

    /**
     * Unlike the program handler above, this one and the next also pass the throwable along with
     * the state.
     */
    private fun handleExhibitorBookmarkError(throwable: Throwable) {
        Timber.d(throwable, "Error bookmarking exhibitor")
        val errorMessage = errorMessageProvider.getErrorMessage(throwable)
        postState(state.copy(errorMessage = errorMessage), throwable)
    }

    private fun handleProgramItemBookmarkError(throwable: Throwable) {
        Timber.d(throwable, "Error bookmarking program item")
        val errorMessage = errorMessageProvider.getErrorMessage(throwable)
        postState(state.copy(errorMessage = errorMessage), throwable)
    }

    /**
     * Handles failures of the session flow started in updateSections. It drops the LoadingItem
     * placeholder row so the loading row does not stay, keeps the video and summary already shown,
     * and sets the message.
     */
    private fun handleBookmarkError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching program data!")
        val errorMessage = errorMessageProvider.getErrorMessage(throwable)

        val updatedSections = state.sections.filter { it !is LoadingItem }

        postState(
            state.copy(
                sections = updatedSections,
                errorMessage = errorMessage
            )
        )
    }

    /**
     * Used for a failed round table fetch and for loaded content that has no round table. It ends
     * the join state with false and no request, then posts the error.
     */
    private fun handleSessionError(error: Throwable) {
        val errorMessage = errorMessageProvider.getErrorMessage(error)

        joinRoundtableEvents.accept(RoundtableJoinState(false, null))
        postState(state.copy(errorMessage = errorMessage))
    }

    /**
     * The join data comes from the fetch, but the moderated flag and background come from the
     * cached round table. Without loaded content or without a round table, the error path runs
     * instead.
     */
    private fun handleRoundtableJoined(joinData: RoundtableDetails) {
        val id = initData.id
        val roundtable = currentVideo?.session?.roundTable
        if (roundtable == null) {
            handleSessionError(IllegalStateException("Didn't succeed to join roundtable!"))
            return
        }
        val joinEvent = RoundtableJoinRequest(
            roomId = id,
            apiKey = joinData.apiKey,
            sessionId = joinData.sessionId,
            token = joinData.token,
            title = getSessionTitle(),
            isModerated = roundtable.moderatedStage,
            backgroundImageUrl = roundtable.backgroundImageUrl,
        )

        // The request uses initData.id as the room id and the current session title.
        joinRoundtableEvents.accept(RoundtableJoinState(false, joinEvent))
    }

    private fun trackSimilarSessions(sessionId: String, otherSessionIds: List<String>) {
        sessionAnalyticsUseCase.trackSimilarOpen(initData.context, sessionId, otherSessionIds)
    }

    /**
     * Reports elapsed whole seconds. For example, startTime 10:00:00 and now 10:02:30 give a delta
     * of 150.
     */
    fun stopVideoTracking() {
        streamRtmRepository.unfollowStream(initData.id)
        val delta = dateProvider.now().toEpochSecond() - startTime.toEpochSecond()
        sessionAnalyticsUseCase.trackStreamStop(initData.context, initData.id, delta)
    }

    fun startVideoTracking() {
        streamRtmRepository.followStream(initData.id)
        // The start is reset after following the stream, so the next stop measures from this call.
        startTime = dateProvider.now()
        sessionAnalyticsUseCase.trackStreamStart(initData.context, initData.id)
    }

    /**
     * Each exhibitor emitted by the toggle flow replaces the matching exhibitor in the sections.
     * An error calls the handler and ends the collection.
     */
    fun toggleBookmarkExhibitor(exhibitor: Exhibitor) {
        viewModelScope.launch {
            bookmarkExhibitorUseCase.toggleBookmark(exhibitor)
                .catch { handleExhibitorBookmarkError(it) }
                .collect { updateExhibitor(it) }
        }
    }

    /**
     * subscribeOn(io) with no observeOn means the callbacks can run off the main thread. That is
     * why updateProgram posts its state and the conflict dialog is set from inside viewModelScope.
     */
    fun toggleBookmarkProgram(program: Program) {
        addDisposable(
            bookmarkProgramUseCase.toggleBookmarkProgramWithConflictStatus(program)
                .subscribeOn(schedulers.io())
                .subscribeBy(
                    onError = { handleProgramItemBookmarkError(it) },
                    onNext = {
                        updateProgram(it.program)
                        showTimeConflictDialog(it.showUserAgendaConflicts, it.program.sessionContext, it.program.id)
                    }
                )
        )
    }

    /**
     * Falls back to the initial title until a load yields a summary section.
     */
    fun getSessionTitle(): String {
        return currentSection?.title ?: initData.title
    }

    /**
     * The event id and initData are set first, because everything else here reads them. Clearing
     * the cache makes onStart load again and getSessionTitle fall back. The posted state has no
     * sections and no hint.
     */
    fun setProgram(program: ProgramInitData) {
        setEventId(program.context.getNullableEventId())
        initData = program
        currentSection = null
        currentVideo = null
        updateState(ProgramViewState(emptyList(), false))
        // The filter reads initData when each rating arrives, so it matches the id that is current
        // then, and a rating for that session triggers refresh.
        addDisposable(
            sessionRateCommunicator.observeRatedSessions()
                .filter { it.sessionId == initData.id }
                .subscribeBy(onNext = { refresh() })
        )
    }

    /**
     * True when now lies inside the stream's window, a missing bound counting as open. With
     * 10:00–11:00 and now 10:30 it is true; at 09:00 it is false. When now equals startsAt
     * exactly, isAfter is false, so the result is false.
     */
    fun isSessionInFuture(stream: UniversalVideoStream): Boolean {
        val now = dateProvider.now()
        val isLive = (stream.startsAt != null && now.isAfter(stream.startsAt)) || stream.startsAt == null
        val isDemand = (stream.endsAt != null && now.isBefore(stream.endsAt)) || stream.endsAt == null
        return isLive && isDemand
    }

    fun refreshRoundtable() {
        // The loading state goes out before the request, so listeners can show progress.
        joinRoundtableEvents.accept(RoundtableJoinState(true, null))
        addDisposable(
            eventRepository.getRoundtable(initData.id)
                .subscribeOn(schedulers.io())
                .subscribeBy(
                    onError = { handleSessionError(it) },
                    onSuccess = { handleRoundtableJoined(it) }
                )
        )
    }

    /**
     * Reloads everything with the video refreshed. A rating for this session also triggers it.
     */
    override fun refresh() {
        updateSections(true)
    }

    fun addDocumentOpen(documentId: String) {
        val sessionContext = initData.context
        sessionAnalyticsUseCase.trackDocumentOpen(sessionContext, documentId, initData.id)
    }

    fun openView(viewId: String) {
        // Fails before the first load. first throws NoSuchElementException when no redirect view
        // has this id.
        val data = requireNotNull(currentVideo)
        val link = data.media.redirectViews.first { it.baseData.id == viewId }
        navigation.value = SessionDetailsAction.OpenRedirection(link.url, initData.context.toWebViewContext())
    }

    /**
     * Stores the preference, so later loads hide the hint as well, then hides it in the current
     * state.
     */
    fun dismissHint() {
        setProgramHintVisible(false)
        postState(state.copy(hintCardVisible = false))
    }

    fun onPictureInPictureChanged(pictureInPictureMode: Boolean) {
        // Only leaving picture-in-picture drops the planning entry and unfollows the stream;
        // entering it does nothing here.
        if (!pictureInPictureMode) {
            planningRtmRepository.removePlanning(initData.id)
            streamRtmRepository.unfollowStream(initData.id)
        }
    }

    fun removePlanning() {
        planningRtmRepository.removePlanning(initData.id)
    }

    fun openSessionList(
        sessionId: String,
        otherSessions: List<Program>,
        index: Int,
        listType: ProgramSimilarity?
    ) {
        // Only similar-session lists are tracked, with the ids of all the listed sessions;
        // navigation happens for every list type.
        if (listType == ProgramSimilarity.SIMILAR) {
            val list = otherSessions.map { it.id }
            trackSimilarSessions(sessionId, list)
        }
        navigation.value = SessionDetailsAction.OpenSession(otherSessions, index)
    }

    fun shareSession() {
        // With no loaded content, or no share key or slug, nothing is sent.
        val sessionContent = currentShareTarget() ?: return
        navigation.postValue(
            SessionDetailsAction.OpenShareIntent(
                shareableContentConverter.buildShareUrl(
                    ShareableUrlContent.Session(sessionContent, initData.id)
                )
            )
        )
    }

    fun onResume() {
        // subscribeDatesUpdates returns early until content is loaded. A load that completes calls
        // it again.
        subscribeSessionDatesUpdates()
        subscribeDatesUpdates()
    }

    fun onPause(pictureInPictureMode: Boolean, currentProgramFocused: Boolean) {
        // Planning is removed and tracking stopped only when the screen pauses in
        // picture-in-picture with this program focused. The date jobs are cancelled on every
        // pause, so no live updates arrive while paused.
        if (pictureInPictureMode && currentProgramFocused) {
            planningRtmRepository.removePlanning(initData.id)
            stopVideoTracking()
        }

        cancelSessionDatesUpdates()
        cancelDatesUpdates()
    }

    /** Loads the page on its first start; later starts keep what is shown. */
    fun onStart() {
        if (currentVideo != null || isRefreshing)
            return
        updateSections(true)
    }

    /**
     * The header's main button bookmarks the session (or removes its bookmark); the call button
     * joins a round table's room through refreshRoundtable.
     */
    fun onMainActionClicked() {
        // The bookmark request is asynchronous, so the currentVideo read next still holds the
        // bookmark state from before the toggle. Offline, the request is not sent, but the
        // conflict check still runs.
        bookmarkProgram()

        val data = currentVideo ?: return
        if (data is SessionContentState.Event) {
            // Conflicts are checked only when the session asks for it, the session was not
            // bookmarked before (so this adds it to the agenda), and the format is not on-demand.
            val checkConflicts = data.session.checksAgendaConflicts &&
                !isBookmarkPending(data.session.bookmark) &&
                data.media.info.format != DeliveryFormat.ON_DEMAND
            if (checkConflicts)
                openMapOrSession()
        }
    }

    /** The go hint offers the session's video, to a signed-in user. */
    fun isGoAvailable(): Boolean = videoSection != null

    fun isGoAllowed(): Boolean = isLoggedIn()

    fun shouldRetainState(): Boolean = isAttendingCheckBlocked

    fun openMapOrSession() {
        // currentSection is set only by a load that produced a summary section. Before that,
        // nothing opens.
        if (currentSection != null) {
            navigation.value = SessionDetailsAction.OpenSessionConflictBottomSheet(
                initData.context.requireEventId(),
                initData.id
            )
        }
    }

    fun openMap() {
        // Only event sessions have a map; a community session fails the require, and an event
        // venue without a map fails requireNotNull.
        when (val session = requireNotNull(currentVideo)) {
            is SessionContentState.Community -> require(false) { "Can't open map at community context" }

            is SessionContentState.Event -> {
                val venue = session.session.location

                val mapInfo = requireNotNull(venue.map)
                // Passes the venue's name, the session's event id and the map's data and location
                // id.
                navigation.value = SessionDetailsAction.OpenMap(venue.name, session.session.eventId, mapInfo.mapData, mapInfo.locationId)
            }
        }
    }

    fun updateSections(refreshVideo: Boolean) {
        // A load already running makes this a no-op, so a refresh or bookmark success during a
        // long-lived flow is dropped.
        if (isRefreshing) return
        // Before the first load, a placeholder summary built from initData stands in.
        val sessionItem = currentSection ?: initData.createSectionItem()
        val sectionItem = sessionItem

        // The video is hidden until it becomes available
        val video = if (videoSection?.startsAt?.isAfter(dateProvider.now()) == true) {
            null
        } else {
            videoSection?.copy(refreshVideo = refreshVideo)
        }
        // An interim state shows the video, the summary and a loading row until the flow emits.
        postState(ProgramViewState(listOfNotNull(video, sectionItem, LoadingItem), shouldShowHint()))

        // The flow may emit several times, and each emission replaces the whole state through
        // onSessionDataLoaded. Completion starts the live date updates, and an error removes the
        // loading row.
        addDisposable(
            sessionFlow().asObservable()
                .subscribeOn(schedulers.io())
                .doOnSubscribe { isRefreshing = true }
                .doFinally { isRefreshing = false }
                .subscribeBy(
                    onError = { handleBookmarkError(it) },
                    onComplete = { subscribeDatesUpdates() },
                    onNext = { onSessionDataLoaded(it, refreshVideo) }
                )
        )
    }

    /**
     * Re-maps the cached content without fetching again, with refreshVideo true, then schedules
     * the next window boundary.
     */
    private fun refreshSessionData() {
        val data = currentVideo ?: return
        onSessionDataLoaded(data)
        scheduleVideoTimer()
    }

    // Reloads the sections when the video starts or ends
    private fun scheduleVideoTimer() {
        // Disposing the earlier timer first keeps at most one pending. Each early return below
        // leaves none.
        subscriptionDisposable?.dispose()
        subscriptionDisposable = null
        val video = videoSection ?: return
        val now = dateProvider.now()
        val startsAt = video.startsAt
        val endsAt = video.endsAt
        // Targets the next boundary. With a start at 12:00 and now 11:59, the delay is 60000 ms.
        // Once started, with an end at 13:00 and now 12:30, it is 1800000 ms. When both bounds
        // have passed or are missing, no timer is set.
        val delay = if (startsAt != null && now.isBefore(startsAt)) {
            startsAt.toInstant().toEpochMilli() - now.toInstant().toEpochMilli()
        } else if (endsAt != null && now.isBefore(endsAt)) {
            endsAt.toInstant().toEpochMilli() - now.toInstant().toEpochMilli()
        } else {
            return
        }
        // When it fires, refreshSessionData schedules the following boundary, so start and end are
        // handled in turn.
        subscriptionDisposable = addDisposable(
            Completable.timer(delay, TimeUnit.MILLISECONDS, schedulers.computation())
                .subscribeBy(onComplete = { refreshSessionData() })
        )
    }

    private fun setProgramHintVisible(value: Boolean) {
        // Stored inverted: hiding the hint writes true, and shouldShowHint negates it back.
        preferencesManager.alreadyLaunchedProgramHint = !value
    }

    private fun showTimeConflictDialog(showUserAgendaConflicts: Boolean, context: SessionContext, sessionId: String) {
        // Only event contexts get the sheet. The launch moves the value set onto viewModelScope,
        // since the caller can run on the io scheduler.
        if (showUserAgendaConflicts && context is SessionContext.Event) {
            viewModelScope.launch {
                navigation.value = SessionDetailsAction.OpenSessionConflictBottomSheet(context.eventId, sessionId)
            }
        }
    }

    private fun subscribeStreamDatesUpdates(format: DeliveryFormat?): Job? {
        // Content without a stream yields no flow and so no job.
        val flow = streamDatesUpdates(format) ?: return null
        return viewModelScope.launch {
            // An error is logged and ends the collection; there is no retry.
            flow.catch { Timber.d("RTM_Subscribe exception : ${it.message}") }
                .collect { onStreamDatesUpdated(it) }
        }
    }

    private fun cancelDatesUpdates() {
        roundTableJob?.cancel()
        roundTableJob = null
    }

    private fun subscribeRoundTableDatesUpdates(): Job? {
        // Round table errors are swallowed without logging, and the collection ends.
        val roundTable = currentVideo?.session?.roundTable ?: return null
        return viewModelScope.launch {
            roundTableRtmRepository.observeRoundTable(roundTable.id)
                .catch { }
                .collect { onRoundTableDatesUpdated(it) }
        }
    }

    private fun cancelSessionDatesUpdates() {
        sessionDatesJob?.cancel()
        sessionDatesJob = null
    }

    private fun subscribeSessionDatesUpdates() {
        // Collects date updates for initData.id until onPause cancels the job; errors are logged
        // and end the collection.
        sessionDatesJob = viewModelScope.launch {
            sessionRtmRepository.observeSession(initData.id)
                .catch { Timber.d("RTM_Subscribe exception : ${it.message}") }
                .collect { onSessionDatesUpdated(it) }
        }
    }

    /**
     * Returns false only for Bookmarked whose isBookmarked is false. null, NotBookmarked,
     * Unavailable and Bookmarked with true all count as pending.
     */
    private fun isBookmarkPending(bookmarkState: Bookmark?): Boolean = when (bookmarkState) {
        null -> true
        is Bookmark.BookmarkState.Bookmarked -> bookmarkState.isBookmarked
        is Bookmark.BookmarkState.NotBookmarked, is Bookmark.Unavailable -> true
    }

    private fun subscribeDatesUpdates() {
        val data = currentVideo ?: return
        // Cancelling first keeps a single dates job, even when both onResume and a completed load
        // call this.
        cancelDatesUpdates()
        val format = data.media.info.format
        // A round table session follows its round table; any other format follows its stream, if
        // it has one.
        roundTableJob = when (format) {
            DeliveryFormat.ROUND_TABLE -> subscribeRoundTableDatesUpdates()
            else -> subscribeStreamDatesUpdates(format)
        }
    }

    private fun streamDatesUpdates(format: DeliveryFormat?): Flow<SubscriptionDateUpdate>? {
        // The stream id comes from the cached content; no content or no stream gives null.
        val streamId = currentVideo?.media?.stream?.id ?: return null
        return universalVideoStreamDatesUpdateUseCase.flowFor(streamId, format)
    }

    /**
     * The placeholder shows only the initial title and times. Sharing, bookmarking and buttons are
     * off, and times show unless the format is ON_DEMAND.
     */
    private fun ProgramInitData.createSectionItem(): SummarySection =
        SummarySection(
            title = title,
            isShareButtonVisible = false,
            imageUrl = null,
            sessionButtons = SessionButtonState(null, null, null),
            allowBookmarkChange = false,
            seatsInfo = SeatAvailability.Unlimited,
            startsAt = startsAt,
            endsAt = endsAt,
            type = null,
            place = Place.None,
            tags = null,
            stream = null,
            showTimeText = format != ProgramFormat.ON_DEMAND,
            hasUserAgendaConflict = false,
            hasVideoStream = false,
        )

    /**
     * Null before the first load or when the session has no share key or slug.
     */
    private fun currentShareTarget(): UrlSlug? = when (val data = currentVideo) {
        is SessionContentState.Event -> data.session.shareKey?.let { UrlSlug.EventSlug(it) }
        is SessionContentState.Community -> data.session.shareSlug?.let { UrlSlug.CommunitySlug(it) }
        else -> null
    }

    private fun SessionContext.toWebViewContext(): WebViewContext = when (this) {
        is SessionContext.Community -> WebViewContext.Community(communityId)
        is SessionContext.Event -> WebViewContext.Event(eventId)
    }

    private fun bookmarkProgram() {
        if (!appStateManager.isOnline()) {
            postState(state.copy(errorMessage = errorMessageProvider.getOfflineMessage()))
            return
        }
        setProgramHintVisible(false)
        addDisposable(
            bookmarkRequest(initData.context)
                .subscribeOn(schedulers.io())
                .subscribeBy(
                    onError = { handleProgramBookmarkError(it) },
                    onSuccess = { onProgramBookmarked() }
                )
        )
    }

    private fun onProgramBookmarked() {
        updateSections(false)
    }

    /**
     * Community sessions are observed by id alone; event sessions also need the event id.
     */
    private fun sessionFlow(): Flow<SessionContentState> = when (val context = initData.context) {
        is SessionContext.Community -> sessionRepository.observeSessionAvailability(initData.id)
        is SessionContext.Event -> sessionRepository.observeSessionStatus(initData.id, context.eventId)
    }

    /**
     * The toggle goes to the community or the event level, matching the context.
     */
    private fun bookmarkRequest(context: SessionContext): Single<Unit> = when (context) {
        is SessionContext.Community -> bookmarkProgramUseCase.toggleSessionAtCommunityLevel(initData.id)
        is SessionContext.Event -> bookmarkProgramUseCase.toggleSessionAtEventLevel(initData.id, context.eventId)
    }

    private fun shouldShowHint(): Boolean = !preferencesManager.alreadyLaunchedProgramHint

    /**
     * Both dates are replaced as given, nulls included, unlike session and stream updates, which
     * keep the old value on null. The updated content is cached and returned; without loaded
     * content the result is null. A session without a round table keeps none.
     */
    private fun updateRoundTableDates(availableAt: ZonedDateTime?, availableUntil: ZonedDateTime?): SessionContentState? {
        val data = currentVideo ?: return null
        val roundTable = data.session.roundTable?.copy(availableAt = availableAt, availableUntil = availableUntil)
        val updatedData = when (data) {
            is SessionContentState.Event -> data.copy(session = data.session.copy(roundTable = roundTable))
            is SessionContentState.Community -> data.copy(session = data.session.copy(roundTable = roundTable))
        }
        currentVideo = updatedData
        return updatedData
    }

    /**
     * A null date keeps the current one. For example, start 14:00 with end null sets the start to
     * 14:00 and leaves the end as it was.
     */
    private fun updateSessionDates(startDate: ZonedDateTime?, endDate: ZonedDateTime?) {
        val data = currentVideo ?: return
        val start = startDate ?: data.session.startDate
        val end = endDate ?: data.session.endDate
        currentVideo = when (data) {
            is SessionContentState.Event -> data.copy(session = data.session.copy(startDate = start, endDate = end))
            is SessionContentState.Community -> data.copy(session = data.session.copy(startDate = start, endDate = end))
        }
    }

    /**
     * Same null rule per date. Content without a stream keeps a null stream.
     */
    private fun updateStreamDates(startDate: ZonedDateTime?, endDate: ZonedDateTime?) {
        val data = currentVideo ?: return
        val stream = data.media.stream
        val media = data.media.copy(
            stream = stream?.copy(
                startsAt = startDate ?: stream.startsAt,
                endsAt = endDate ?: stream.endsAt
            )
        )
        currentVideo = when (data) {
            is SessionContentState.Event -> data.copy(media = media)
            is SessionContentState.Community -> data.copy(media = media)
        }
    }

    /**
     * Updates for any other round table are ignored. When the session has none, its id is null, so
     * any update with a non-null id is ignored too.
     */
    private fun onRoundTableDatesUpdated(update: RoundTableSubscriptionDateUpdate) {
        val data = currentVideo ?: return
        if (update.roundTableId != data.session.roundTable?.id) return
        val updatedData = updateRoundTableDates(update.availableAt, update.availableUntil)
        // Only the summary's buttons are recomputed from the updated content; other sections and
        // the summary's times stay.
        val sections = state.sections.map { section ->
            if (section is SummarySection && updatedData != null) {
                section.copy(sessionButtons = sessionButtonResolver.resolve(updatedData))
            } else {
                section
            }
        }
        postState(state.copy(sections = sections))
    }

    /**
     * Cached content and summary times change, keeping old values where the update has null.
     * Sections are not re-mapped.
     */
    private fun onSessionDatesUpdated(data: SessionSubscriptionDateUpdate) {
        if (data.sessionId != initData.id) return
        val startDate = data.beginsAt
        val endDate = data.endsAt
        updateSessionDates(startDate, endDate)
        val sections = state.sections.map { section ->
            if (section is SummarySection) {
                section.copy(
                    startsAt = startDate ?: section.startsAt,
                    endsAt = endDate ?: section.endsAt
                )
            } else {
                section
            }
        }
        postState(state.copy(sections = sections))
    }

    /**
     * Updates for other streams are ignored. Otherwise the sections are re-mapped and the timer
     * rescheduled, so a moved window shows or hides the video.
     */
    private fun onStreamDatesUpdated(data: SubscriptionDateUpdate) {
        if (data.contentId != currentVideo?.media?.stream?.id) return
        updateStreamDates(data.availableAt, data.availableUntil)
        refreshSessionData()
    }

    /**
     * currentVideo, currentSection and videoSection are stored before scheduleVideoTimer runs,
     * because that method reads videoSection.
     */
    private fun onSessionDataLoaded(data: SessionContentState, refreshVideo: Boolean = true) {
        val sections = sessionSectionGenerator.createSections(data)
        currentVideo = data
        currentSection = sections.filterIsInstance<SummarySection>().firstOrNull()
        val video = sections.filterIsInstance<VideoSection>().firstOrNull()?.copy(refreshVideo = refreshVideo)
        videoSection = video
        // A video inside its window replaces the mapped one with the copy carrying refreshVideo.
        // Otherwise the timer is scheduled and the video is left out of the list but kept in
        // videoSection.
        val updatedSections = if (video != null && isSessionInFuture(video.stream)) {
            sections
                .map { if (it is VideoSection) video else it }
        } else {
            scheduleVideoTimer()
            sections.filter { it.id != video?.id }
        }
        postState(ProgramViewState(updatedSections, shouldShowHint()))
    }


    private inner class PersonStatusChangedAdapter : suspend (PersonStatusChange) -> Unit {
        override suspend fun invoke(personStatusChange: PersonStatusChange) {
            this@ProgramViewModel.onPersonStatusChanged(personStatusChange)
        }
    }

    private inner class ProgramFetchErrorAdapter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            this@ProgramViewModel.handleBookmarkError(throwable)
        }
    }

    private inner class ProgramBookmarkedAdapter :
        (SessionBookmarkState) -> Unit {
        override fun invoke(sessionBookmarkState: SessionBookmarkState) {
            this@ProgramViewModel.onSessionBookmarkChanged(sessionBookmarkState)
        }
    }

    private inner class RoundtableJoinErrorAdapter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            this@ProgramViewModel.handleSessionError(throwable)
        }
    }

    private inner class RoundtableJoinedAdapter : (RoundtableDetails) -> Unit {
        override fun invoke(roundtableDetails: RoundtableDetails) {
            this@ProgramViewModel.handleRoundtableJoined(roundtableDetails)
        }
    }

    private inner class RoundTableDatesUpdateCollector : FlowCollector<RoundTableSubscriptionDateUpdate> {
        override suspend fun emit(value: RoundTableSubscriptionDateUpdate) {
            collectRoundTableDatesUpdate(value)
        }

        private suspend fun collectRoundTableDatesUpdate(value: RoundTableSubscriptionDateUpdate) {
            onRoundTableDatesUpdated(value)
        }
    }

    private inner class DatesUpdateCollector : FlowCollector<SubscriptionDateUpdate> {
        override suspend fun emit(value: SubscriptionDateUpdate) {
            collectDatesUpdate(value)
        }

        private suspend fun collectDatesUpdate(dateUpdate: SubscriptionDateUpdate) {
            onStreamDatesUpdated(dateUpdate)
        }
    }

    private inner class BookmarkErrorAdapter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            this@ProgramViewModel.handleProgramBookmarkError(throwable)
        }
    }

    private inner class BookmarkProgramErrorAdapter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            this@ProgramViewModel.handleProgramItemBookmarkError(throwable)
        }
    }

    private inner class SessionDatesUpdateCollector : FlowCollector<SessionSubscriptionDateUpdate> {
        override suspend fun emit(value: SessionSubscriptionDateUpdate) {
            collectSessionDatesUpdate(value)
        }

        private suspend fun collectSessionDatesUpdate(value: SessionSubscriptionDateUpdate) {
            onSessionDatesUpdated(value)
        }
    }

    private inner class SubscribeUniversalVideoStreamDatesJob(private val datesUpdateFlow: Flow<SubscriptionDateUpdate>) :
        suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(viewModelScope: CoroutineScope) {
            datesUpdateFlow
                .catch { Timber.d("RTM_Subscribe exception : ${it.message}") }
                .collect(DatesUpdateCollector())
        }
    }

    private inner class SubscribeRoundTableDatesJob(private val datesUpdateFlow: Flow<RoundTableSubscriptionDateUpdate>) :
        suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(viewModelScope: CoroutineScope) {
            datesUpdateFlow
                .catch { Timber.d("RTM_Subscribe exception : ${it.message}") }
                .collect(RoundTableDatesUpdateCollector())
        }
    }

    private inner class SubscribeSessionDatesJob(private val datesUpdateFlow: Flow<SessionSubscriptionDateUpdate>) :
        suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(viewModelScope: CoroutineScope) {
            datesUpdateFlow
                .catch { Timber.d("RTM_Subscribe exception : ${it.message}") }
                .collect(SessionDatesUpdateCollector())
        }
    }

    private inner class ToggleBookmarkExhibitorErrorHandler : suspend (FlowCollector<Exhibitor>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Exhibitor>, throwable: Throwable) {
            this@ProgramViewModel.handleExhibitorBookmarkError(throwable)
        }
    }

    private inner class ExhibitorUpdateCollector : FlowCollector<Exhibitor> {
        override suspend fun emit(value: Exhibitor) {
            collectExhibitor(value)
        }

        private suspend fun collectExhibitor(exhibitor: Exhibitor) {
            updateExhibitor(exhibitor)
        }
    }

}
