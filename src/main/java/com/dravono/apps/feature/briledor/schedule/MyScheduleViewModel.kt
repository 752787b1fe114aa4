/*
 * Backs a user's schedule screen, loading either an event's full schedule (meetings and agenda
 * elements converted with the event's timezone) or a community's sessions page by page with a
 * cursor, then merging each page through ScheduleListBuilder. The event load also fills
 * meetingEntries, which every meeting action and meeting navigation reads, so those calls need an
 * event page to have loaded first. Accept and decline mark their meeting id as in flight, so that
 * the meeting-status stream does not trigger a full reload for the user's own change. Bookmark
 * toggles, both local and those reported by SessionBookmarkStore, patch matching session rows in
 * place, and navigation requests go out once each through eventsFlow.
 */
package com.dravono.apps.feature.briledor.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.people.eventIdOrNull
import com.dravono.apps.core.data.SessionBookmarkStore
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import com.dravono.apps.core.data.model.session.SessionContextEditor
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.data.repository.CommunityEventsRepository
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.data.toModel
import app.program.list.Program
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import app.program.list.SessionDetails
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingWithConflictStatus
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.ListUtils.repeat
import timber.log.Timber
import com.dravono.apps.core.ui.utils.requireEventId
import com.dravono.apps.core.ui.utils.toTargetContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxSingle
import livedata.SingleLiveEvent
import app.meeting.MeetingData
import app.list.BaseListViewModel
import app.list.ListViewModel
import schedule.ScheduleEntry
import java.util.concurrent.ConcurrentHashMap

/**
 * The content context fixes the whole behaviour: it picks the loader in nextPageObservable and the
 * merge rule in mergeItems.
 */
internal class MyScheduleViewModel @AssistedInject constructor(
    baseDependencies: CoreDependencies,
    @Assisted private val contentContext: ContentContext,
    private val bookedMeetingUseCase: ScheduleBookedMeetingUseCase,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val myScheduleAgendaUiConverter: MyScheduleAgendaUiConverter,
    private val getCurrentTimezoneSettingUseCase: GetCurrentTimezoneSettingUseCase,
    private val finalListGenerator: ScheduleListBuilder,
    private val meetingRepository: MeetingRepository,
    private val myScheduleRepository: CommunityEventsRepository,
    private val sessionContextEditor: SessionContextEditor,
    private val sessionBookmarkCommunicator: SessionBookmarkStore,
) : BaseListViewModel<ScheduleItem>(baseDependencies) {

    /**
     * Only the content context is supplied at creation; every other constructor argument is
     * injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(contentContext: ContentContext): MyScheduleViewModel
    }

    /**
     * Maps a meeting data id to the entry loaded for it. Only loadEventSchedules writes here,
     * adding or overwriting entries, so a meeting stays resolvable after its row leaves the list.
     */
    private val meetingEntries: ConcurrentHashMap<String, ScheduleEntry> = ConcurrentHashMap()
    /**
     * One-shot navigation requests, so an observer that resubscribes does not replay an old
     * navigation.
     */
    private val _eventsFlow = SingleLiveEvent<ScheduleNavigationTarget>()
    val eventsFlow: LiveData<ScheduleNavigationTarget> = _eventsFlow
    /**
     * Passed as enablePastItems when event pages are merged; changing it through
     * setShowConflictsEnabled reloads the first page.
     */
    private var showConflictsEnabled = false
    /**
     * Ids of meetings whose accept or decline is still running; observeMeetingStatusChanges
     * ignores these ids.
     */
    private val processingMeetingIds = HashSet<String>()

    init {
        // Hands the base class the event id that the context yields, which may be null.
        setEventId(contentContext.eventIdOrNull())
    }

    /**
     * An event schedule is requested without a cursor, while a community schedule passes the base
     * class's next cursor as its after argument.
     */
    override fun nextPageObservable(): Observable<ApiResponse<ScheduleItem>> {
        return when (contentContext) {
            is ContentContext.Event -> loadEventSchedules(contentContext.eventId)
            is ContentContext.Community -> loadCommunitySchedules(
                communityId = contentContext.communityId,
                nextCursor = nextPageCursor(),
            )
        }
    }

    override fun mergeItems(
        current: List<ScheduleItem>,
        new: List<ScheduleItem>,
    ): List<ScheduleItem> {
        // Concatenating current before new is what lets earlier rows win when duplicates collapse
        // below.
        val items = current + new
        return when (contentContext) {
            is ContentContext.Event -> {
                // In an event context only timed items survive. Equal items collapse to the first
                // one, and current items come before new ones.
                val scheduleItems = items.filterIsInstance<TimedScheduleItem>()
                finalListGenerator.buildScheduleItems(
                    items = scheduleItems.distinct().toList(),
                    enablePastItems = showConflictsEnabled,
                )
            }

            is ContentContext.Community -> {
                // Only session rows are kept, deduplicated by id with the first copy winning; if a
                // page repeats session 5, the copy from the earlier page stays.
                val sessionItems = items.filterIsInstance<SessionWithConflictStatusWrapper>()
                finalListGenerator.buildDayHeaders(
                    sessionItems.distinctBy { it.id }.toList(),
                )
            }
        }
    }

    // A reload (a meeting changed, a pull, the past-items switch) drops the shown rows, so the first
    // page isn't merged into them and a cancelled meeting goes.
    override fun clearItems() {
        // Emptying the base list alone would leave the old rows in the posted state.
        super.clearItems()
        // Posting the initial state clears the visible rows as well.
        postStateWithDefaults(initialState)
    }

    override fun showLoading() {
        super.showLoading()
        val newItems = currentState.items
        // The placeholders are added only once: an empty list (firstOrNull is null) gets them, but
        // a list already headed by an EmptyItem is left unchanged. For example, 10 rows with a
        // next page become 10 rows plus the EmptyItem rows that repeat builds for a count of 7;
        // without a next page the count is 1.
        val result = if (newItems.firstOrNull() !is EmptyItem) {
            val spanSize = if (hasNextPage) SPAN_SIZE else 1
            newItems + repeat(EmptyItem, spanSize)
        } else {
            newItems
        }
        // isRefreshing follows hasNextPage, not the loading call itself.
        postStateWithDefaults(ListViewModel(items = result, isRefreshing = hasNextPage))
    }

    override fun onLoadError(throwable: Throwable) {
        Timber.e(throwable, "Error fetching my schedule!")
        val errorModel = errorMessageMapper.getErrorMessage(throwable)
        // We also remove empty items
        val filteredItems = currentState.items.filter { it !is EmptyItem }
        val items = ListViewModel(
            items = filteredItems,
            isRefreshing = false,
            errorMessage = errorModel,
        )
        postStateWithDefaults(items)
    }

    override fun onItemsLoaded(items: List<ScheduleItem>) {
        // A loaded page replaces the shown list with the merged rows, which clears any error or
        // refreshing flag held in the previous state.
        postStateWithDefaults(ListViewModel(items = items))
    }

    override fun onStart() {
        super.onStart()
        // Bookmark changes made on other screens reach onProgramBookmarked; the subscription is
        // disposed of with the view model's other disposables.
        addDisposable(
            sessionBookmarkCommunicator.observeSessionBookmark().subscribeBy(
                onNext = ::onProgramBookmarked,
            ),
        )
        // Any meeting id change not caused by this view model's own actions triggers a reload.
        observeMeetingStatusChanges()
    }

    // ======================  Public functions ====================================

    fun acceptMeeting(meetingId: String) {
        // Returns silently when the meeting has no visible row, but throws
        // IllegalArgumentException when the meeting was never loaded into meetingEntries or has no
        // user participant.
        val meetingDetails = getMeetingScheduleUiIfAvailable(meetingId) ?: return
        val participantId = requireNotNull(meetingDetails.meetingData.userParticipant).id
        val meetingScheduleItem = meetingDetails.meetingSectionUi.meetingWithConflictStatus
        // onCompletion sits above catch, so the id is released on success and on failure alike;
        // errors are shown as a message, and each emitted meeting patches its row.
        bookedMeetingUseCase.joinScheduleMeeting(participantId, meetingScheduleItem)
            .onStart { processingMeetingIds.add(meetingId) }
            .onCompletion { processingMeetingIds.remove(meetingId) }
            .catch { showScheduleError(it) }
            .onEach(::updateMeeting)
            .launchIn(viewModelScope)
    }

    fun declineMeeting(meetingId: String) {
        val meetingDetails = getMeetingScheduleUiIfAvailable(meetingId) ?: return
        val participantId = requireNotNull(meetingDetails.meetingData.userParticipant).id
        val meetingScheduleItem = meetingDetails.meetingSectionUi.meetingWithConflictStatus
        // Emissions update the row first; after the flow ends, the row is removed.
        bookedMeetingUseCase.leaveScheduleMeeting(participantId, meetingScheduleItem)
            .onStart { processingMeetingIds.add(meetingId) }
            .onCompletion { cause ->
                processingMeetingIds.remove(meetingId)
                // A null cause means the leave call completed normally, so only a successful
                // decline removes the meeting from the list.
                if (cause == null) {
                    removeMeetingFromSchedule(meetingId)
                }
            }
            .catch { showScheduleError(it) }
            .onEach(::updateMeeting)
            .launchIn(viewModelScope)
    }

    fun openProgramDetails(program: Program) {
        // postValue lets this be called from any thread; the observer sees it on the main thread.
        _eventsFlow.postValue(ScheduleNavigationTarget.OpenSessionDetails(program))
    }

    private fun onProgramBookmarkError(t: Throwable) {
        Timber.e(t, "Error bookmarking the program")
        val errorModel = errorMessageMapper.getErrorMessage(t)
        // The throwable is passed along with the error model, unlike showScheduleError.
        postStateWithDefaults(currentState.copy(errorMessage = errorModel), throwable = t)
    }

    fun handleSessionConflict(sessionWithConflictStatus: SessionDetails) {
        // The toggle runs on the io scheduler, and every program it emits replaces the matching
        // session rows through onProgramUpdated.
        val toggleBookmark = bookmarkProgramUseCase.toggleBookmarkProgram(sessionWithConflictStatus.program)
            .subscribeOn(schedulers.io())
        addDisposable(
            toggleBookmark.subscribeBy(
                onError = ::onProgramBookmarkError,
                onNext = ::onProgramUpdated,
            ),
        )
        // The sheet uses the bookmark state in the passed details, read before the toggle result
        // arrives. It opens only when a conflicting session that is not yet bookmarked and is not
        // on-demand gets toggled.
        if (
            sessionWithConflictStatus.hasConflict &&
            !isBookmarkedSession(sessionWithConflictStatus.program) &&
            sessionWithConflictStatus.program.format != ProgramFormat.ON_DEMAND
        ) {
            showBookmarkConflict(sessionWithConflictStatus.program)
        }
    }

    fun setShowConflictsEnabled(showConflicts: Boolean) {
        // Setting the same value does nothing, so no reload happens.
        if (showConflictsEnabled != showConflicts) {
            showConflictsEnabled = showConflicts
            // reloads the rows with the new switch state: the shown rows no longer hold the past
            // items that the switch hid
            reloadFirstPage()
        }
    }

    fun onMeetingClicked(meetingId: String) {
        val meetingWithConflictStatus = getMeetingScheduleUiIfAvailable(meetingId)
            ?.meetingSectionUi
            ?.meetingWithConflictStatus ?: return
        // A meeting that conflicts with the user's agenda opens the conflict sheet with action
        // buttons; any other meeting is accepted at once.
        when {
            meetingWithConflictStatus.hasUserAgendaConflict -> showConflictDialog(
                meetingId = meetingId,
                showConflictWithActionButtons = true,
            )

            else -> acceptMeeting(meetingId)
        }
    }

    fun openMeetingDetails(meetingId: String) {
        // Throws IllegalArgumentException when the meeting was not loaded into meetingEntries.
        val meetingData = getMeetingDetails(meetingId)
        _eventsFlow.postValue(
            ScheduleNavigationTarget.OpenMeetingDetails(
                meetingId = meetingData.id,
                eventId = meetingData.eventId,
            ),
        )
    }

    fun showConflictDialog(meetingId: String, showConflictWithActionButtons: Boolean) {
        val meetingData = getMeetingDetails(meetingId)
        val meetingNavigation = ScheduleNavigation.Meeting(
            showActionButton = showConflictWithActionButtons,
            meetingId = meetingData.id,
            eventId = meetingData.eventId,
        )
        _eventsFlow.postValue(ScheduleNavigationTarget.OpenTimeConflictBottomSheet(meetingNavigation))
    }

    fun showBookmarkConflict(session: Program) {
        val sessionNavigation = ScheduleNavigation.Session(
            eventId = session.sessionContext.requireEventId(),
            sessionId = session.id,
        )
        _eventsFlow.postValue(ScheduleNavigationTarget.OpenTimeConflictBottomSheet(sessionNavigation))
    }

    // ======================  Private functions ====================================

    private fun isBookmarkedSession(session: Program): Boolean =
        when (val bookmark = session.sessionContext.bookmark) {
            is Bookmark.BookmarkState.Bookmarked -> bookmark.isBookmarked
            // Only a Bookmarked state whose flag is true counts; NotBookmarked and Unavailable
            // both read as not bookmarked.
            Bookmark.BookmarkState.NotBookmarked -> false
            Bookmark.Unavailable -> false
        }

    /**
     * Each emission of the repository flow becomes one response holding the whole converted group.
     * The timezone is looked up again for every emission.
     */
    private fun loadEventSchedules(eventId: String): Observable<ApiResponse<ScheduleItem>> =
        myScheduleRepository.getMyScheduleAtEventLevel(eventId)
            .asObservable()
            .flatMapSingle { resourceEventGroup ->
                rxSingle {
                    val timezone = getCurrentTimezoneSettingUseCase.execute(eventId)
                    // Meetings are cached before conversion, so that meeting actions on rows built
                    // from this group can resolve their data.
                    resourceEventGroup.elements.filterIsInstance<ScheduleEntry>().forEach { entry ->
                        meetingEntries[entry.item.meetingData.id] = entry
                    }
                    // Every element is converted, including those that are not ScheduleEntry, with
                    // the same event id and timezone.
                    val myScheduleEntries = resourceEventGroup.elements
                        .map { element ->
                            myScheduleAgendaUiConverter.convertAgendaElement(eventId, timezone, element)
                        }
                    ApiResponse.empty<ScheduleItem>().copy(data = myScheduleEntries)
                }
            }

    /**
     * Each node of the page becomes a session agenda row, cast to ScheduleItem so the page matches
     * the event loader's type.
     */
    private fun loadCommunitySchedules(
        communityId: String,
        nextCursor: String?,
    ): Observable<ApiResponse<ScheduleItem>> =
        myScheduleRepository.getMyScheduleAtCommunityLevel(
            communityId = communityId,
            after = nextCursor,
        )
            .map { e ->
                e.toModel().map { node ->
                    myScheduleAgendaUiConverter.toSessionAgendaElement(node.sessionDetailsWithConflictStatus) as ScheduleItem
                }
            }
            .asObservable()

    private fun observeMeetingStatusChanges() {
        viewModelScope.launch {
            // Ids in processingMeetingIds are dropped here; any other emitted id reloads the
            // schedule through refresh.
            meetingRepository.observeMeetingIds()
                .filterNot { it in processingMeetingIds }
                .collect { _ ->
                    // We simply reload the full schedule using the paging mechanism
                    refresh()
                }
        }
    }

    private fun showScheduleError(throwable: Throwable) {
        Timber.e(throwable)
        val errorModel = errorMessageMapper.getErrorMessage(throwable)
        postStateWithDefaults(currentState.copy(errorMessage = errorModel))
    }

    private fun updateMeeting(updated: ScheduleBookedMeetingWithConflictStatus) {
        val meeting = updated.scheduleBookedMeeting
        // Matching meeting rows get the new booked meeting, while their conflict fields stay; all
        // other rows are passed through unchanged.
        val items = currentState.items.map {
            if (
                it is MeetingWithConflictStatusWrapper &&
                it.meetingWithConflictStatus.scheduleBookedMeeting.meetingId == meeting.meetingId
            ) {
                it.copy(meetingWithConflictStatus = it.meetingWithConflictStatus.copy(scheduleBookedMeeting = meeting))
            } else {
                it
            }
        }
        postStateWithDefaults(currentState.copy(items = items))
    }

    private fun onProgramBookmarked(sessionBookmarkState: SessionBookmarkState) {
        // A bookmark event applies only to the first session row whose id matches and whose
        // context maps to the same bookmark scope; an event from another scope is ignored.
        val program = currentState.items
            .filterIsInstance<SessionWithConflictStatusWrapper>()
            .map { it.sessionWithConflictStatus.program }
            .firstOrNull {
                it.id == sessionBookmarkState.sessionId &&
                    sessionBookmarkState.bookmarkScope == it.sessionContext.toTargetContext()
            }
        if (program != null) {
            val updatedProgram = program.copy(
                sessionContext = sessionContextEditor.withBookmark(
                    isBookmarked = sessionBookmarkState.isBookmarked,
                    sessionContext = program.sessionContext,
                ),
            )
            // The rebuilt program goes through the same row patch as a local toggle.
            onProgramUpdated(updatedProgram)
        }
    }

    private fun onProgramUpdated(updatedProgram: Program) {
        // Every session row whose program id matches is replaced, not just the first.
        val updatedItems = currentState.items.map { item ->
            if (item is SessionWithConflictStatusWrapper && item.sessionWithConflictStatus.program.id == updatedProgram.id) {
                val sessionWithConflictStatus = item.sessionWithConflictStatus.copy(program = updatedProgram)
                item.copy(sessionWithConflictStatus = sessionWithConflictStatus)
            } else {
                item
            }
        }
        postStateWithDefaults(currentState.copy(items = updatedItems))
    }

    private fun removeMeetingFromSchedule(meetingId: String) {
        // Drops every row for that meeting id, so no stale row stays after a successful decline.
        val items = currentState.items.filterNot {
            it is MeetingWithConflictStatusWrapper && it.meetingWithConflictStatus.scheduleBookedMeeting.meetingId == meetingId
        }
        // A new ListViewModel is built from the items alone, so no error or refreshing flag is
        // carried over from currentState.
        postStateWithDefaults(ListViewModel(items = items))
    }

    private fun getMeetingDetails(meetingId: String): MeetingData =
        requireNotNull(
            meetingEntries[meetingId],
        ).item.meetingData

    private fun getMeetingScheduleUiIfAvailable(meetingId: String): MeetingSectionData? {
        // Throws when the meeting was never cached. A cached meeting with no visible row gives
        // null.
        val meetingDetails = requireNotNull(meetingEntries[meetingId])
        val meetingScheduleItem = currentState.items
            .filterIsInstance(MeetingWithConflictStatusWrapper::class.java)
            .firstOrNull { it.meetingWithConflictStatus.scheduleBookedMeeting.meetingId == meetingId }
        // Null when the meeting is not part of the displayed schedule
        return meetingScheduleItem?.let {
            MeetingSectionData(meetingData = meetingDetails.item.meetingData, meetingSectionUi = it)
        }
    }

    private companion object {
        /**
         * The number of placeholder rows showLoading appends while more pages remain.
         */
        const val SPAN_SIZE = 7
    }
}
