/*
 * Backs the host's meetings list screen, keeping all editable state in one day-keyed map and
 * rebuilding the visible list from it after every change. A page comes in through
 * nextPageObservable: raw meetings are cached by id, converted to UI items, and mergeItems
 * regroups them by start date into itemsByDay. Slot and day availability toggles change itemsByDay
 * first, then call the slots repository, and put the old items back with an error if that call
 * fails. Accept and decline go through the booked-meeting use case and patch the matching
 * MeetingWrapper in place. While an accept or decline runs, its id is in pendingMeetingIds, so the
 * status observer started in onInitialize does not refresh because of it. start hands the event id
 * to the base class, and navigation requests leave through the one-shot events LiveData.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import appstate.AppStateManager
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.AppConfig
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.data.model.timezone.TimezoneSetting
import com.dravono.apps.core.data.repository.MeetingEmptySlotsFlagProvider
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.data.repository.ProfileRepository
import com.dravono.apps.core.data.repository.SlotsRepository
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingWithConflictStatus
import com.dravono.apps.core.ui.base.CoreDependencies
import dates.DateRange
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import livedata.SingleLiveEvent
import app.meeting.HostMeetingData
import app.meeting.MyMeetingsData
import app.meeting.MeetingDataWithAgendaConflictStatus
import basestate.BaseViewModel
import timber.log.Timber
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

/**
 * State management for the user's meetings.
 * Handles pagination, day-level and slot-level toggles, conflict dialogs, and meeting updates.
 */
class GroupActions(
    baseDependencies: CoreDependencies,
    private val stateManager: AppStateManager,
    private val configRepository: ProfileRepository,
    private val slotsRepository: SlotsRepository,
    private val meetingEmptySlotsFlagProvider: MeetingEmptySlotsFlagProvider,
    private val bookedMeetingUseCase: ScheduleBookedMeetingUseCase,
    private val meetingItemConverter: MeetingItemConverter,
    private val meetingRepository: MeetingRepository,
    private val listWithHeadersGenerator: MeetingItemGrouper,
    private val getCurrentTimezoneSettingUseCase: GetCurrentTimezoneSettingUseCase,
) : BaseViewModel<ListItem, MyMeetingsViewState>(baseDependencies) {

    /**
     * Set from the timezone fetched for each page; toggleDayAvailability requires it, so a day
     * toggle before any page has loaded fails inside its coroutine and the day's items are
     * restored.
     */
    private var selectedTimezone: TimezoneSetting? = null
    /**
     * Stays null until the profile fetch in onInitialize succeeds; while null, replaceUrlAuthority
     * returns URLs unchanged.
     */
    private var appConfig: AppConfig? = null
    /**
     * Holds the exhibitor's meetings manage URL, after authority rewriting, and is exposed to the
     * view as meetingsUrl.
     */
    private var pageCursor: String? = null
    private var exhibitorId: String? = null
    private var meetingsCount: Int = 0
    /**
     * Kept so that a new count observation cancels the previous one and only one exhibitor's count
     * reaches the state.
     */
    private var meetingsCountJob: Job? = null
    /**
     * The single source for the list: keys are start dates in the event timezone, with a null key
     * for items that have no start. Every edit replaces this map and then calls buildItems.
     */
    private var itemsByDay: Map<LocalDate?, List<ListItem>> = emptyMap()
    /**
     * Raw meetings by id, filled by cacheMeetings; getMeeting throws if an id was never cached.
     */
    private val meetingsById = ConcurrentHashMap<String, MeetingDataWithAgendaConflictStatus>()
    /**
     * Ids with an accept or decline in flight, added in onStart and removed in onCompletion of
     * that flow.
     */
    private val pendingMeetingIds = HashSet<String>()
    /**
     * A SingleLiveEvent, so each posted action is delivered once and not replayed to a new
     * observer.
     */
    private val eventChannel = SingleLiveEvent<MeetingAction>()
    val events: LiveData<MeetingAction> = eventChannel

    override val initialState: MyMeetingsViewState = MyMeetingsViewState(items = emptyList())

    /**
     * Looks only at the items currently on screen for the MeetingWrapper, but calls getMeeting
     * first, so an id absent from the cache throws even when no matching item is shown.
     */
    private fun findMeetingPair(meetingId: String): MeetingSectionPair? {
        val meetingSectionUi = currentState.items.find { it is MeetingWrapper && it.meeting.scheduleBookedMeeting.meetingId == meetingId }
        val meetingData = getMeeting(meetingId)
        return if (meetingSectionUi != null) MeetingSectionPair(meetingData, meetingSectionUi as MeetingWrapper) else null
    }

    private fun getMeeting(meetingId: String) = requireNotNull(meetingsById[meetingId])

    /**
     * Each emission records the manage URL and exhibitor id before conversion. After the stream
     * completes, the count observation starts with the last exhibitor id seen, and flatMapSingle
     * bridges to the suspend overload through rxSingle.
     */
    override fun nextPageObservable(): Observable<ApiResponse<ListItem>> {
        return meetingRepository.getMeetingPagingData(eventId3)
            .doOnNext {
                pageCursor = it.exhibitor?.meetingsManageUrl?.let(::replaceUrlAuthority)
                exhibitorId = it.exhibitor?.id
            }
            .doOnComplete {
                getMyMeetingsExhibitorCount(exhibitorId)
            }
            .flatMapSingle { response -> rxSingle { nextPageObservable(response) } }
    }

    /**
     * Seven Placeholder rows stand in for the list; onLoadError later filters them out again.
     */
    override fun showLoading() {
        // Show placeholder items while loading.
        val newState = MyMeetingsViewState(
            items = List(7) { Placeholder },
            meetingsUrl = pageCursor,
            meetingsCount = meetingsCount,
            isRefreshing = isLoading(),
        )

        postStateWithDefaults(newState)
    }

    override fun onItemsLoaded(items: List<ListItem>) {
        val newState = MyMeetingsViewState(
            items = items,
            meetingsUrl = pageCursor,
            meetingsCount = meetingsCount,
        )
        postStateWithDefaults(newState)
    }

    /**
     * Caches the raw meetings before converting them, so later actions can resolve ids, and stores
     * the timezone for later day toggles.
     */
    private suspend fun nextPageObservable(response: MyMeetingsData): ApiResponse<ListItem> {
        cacheMeetings(response.hostMeetings)

        val config = getCurrentTimezoneSettingUseCase.execute(eventId3)
        selectedTimezone = config

        return response.hostMeetings
            .map { meetingItemConverter.convertToUiModel(eventId3, config, it) }
            // The host's slots come in one page.
            .let { ApiResponse(false, false, null, null, it.size, null, it) }
    }

    /**
     * Meetings without meeting data are skipped; a later page with the same id overwrites the
     * earlier entry.
     */
    private fun cacheMeetings(hostMeetings: List<HostMeetingData>) {
        for (hostMeeting in hostMeetings) {
            val meetingData = hostMeeting.meeting ?: continue
            meetingsById[meetingData.meetingData.id] = meetingData
        }
    }

    // Points the URL to the community's own domain, if the app config has one.
    private fun replaceUrlAuthority(url: String): String {
        val domain = appConfig?.teamWebDomain ?: return url
        // Only the authority is swapped for the configured domain; scheme, path and query stay as
        // they were.
        return Uri.parse(url).buildUpon().authority(domain).build().toString()
    }

    /**
     * With a null exhibitor id the method returns before cancelling, so any earlier count job
     * keeps running.
     */
    private fun getMyMeetingsExhibitorCount(exhibitorId: String?) {
        if (exhibitorId == null) {
            return
        }
        meetingsCountJob?.cancel()
        // An error is reported through reportError and ends the flow; each value updates
        // meetingsCount and is posted.
        meetingsCountJob = meetingRepository.observeMeetingCount(exhibitorId, eventId3)
            .catch { reportError(it) }
            .onEach(::onMeetingsCount)
            .launchIn(viewModelScope)
    }

    /**
     * Loads the app config and starts observing meeting status changes.
     */
    override fun onInitialize() {
        super.onInitialize()
        // A failed profile fetch is only logged; URL rewriting then falls back to the original
        // authority.
        viewModelScope.launch {
            try {
                appConfig = configRepository.fetchProfile()
            } catch (error: Throwable) {
                Timber.d(error, "Error fetching app config")
            }
        }

        observeMeetingStatusChanges()
    }

    override fun onLoadError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching my meetings!")

        val errorMessage = errorMessageMapper.getErrorMessage(throwable)

        // Drop the placeholder items and show the error.
        val newState = MyMeetingsViewState(
            items = currentState.items.filterNot { it is Placeholder },
            meetingsUrl = pageCursor,
            meetingsCount = meetingsCount,
            isRefreshing = false,
            errorMessage = errorMessage,
        )
        postStateWithDefaults(newState)
    }

    /**
     * The current list is ignored: itemsByDay is rebuilt wholly from the new items, so two items
     * starting on the same date fall under one key.
     */
    override fun mergeItems(current: List<ListItem>, new: List<ListItem>): List<ListItem> {
        // The items are regrouped by day from the new list.
        itemsByDay = new.groupBy { it.startDateTimeInEventTimezoneSetting?.toLocalDate() }
        return buildItems()
    }

    private fun onMeetingsCount(value: Int) {
        meetingsCount = value

        postStateWithDefaults(currentState.copy(meetingsCount = meetingsCount))
    }

    fun start(eventId: String) {
        setEventId(eventId)
    }

    /**
     * When the meeting clashes with the user's agenda, the conflict sheet opens with action
     * buttons instead of accepting at once.
     */
    fun onAcceptMeetingClicked(meetingId: String) {
        val meetingPair = findMeetingPair(meetingId) ?: return
        if (meetingPair.meetingData.hasUserAgendaConflicts) {
            showConflictDialog(meetingId, true)
        } else {
            acceptMeeting(meetingId)
        }
    }

    fun acceptMeeting(meetingId: String) {
        val meetingPair = findMeetingPair(meetingId) ?: return
        // A meeting without a user participant throws IllegalArgumentException here, before any
        // request is made.
        val participantId = requireNotNull(meetingPair.meetingData.meetingData.userParticipant).id

        // Marking the id pending stops observeMeetingStatusChanges from refreshing on this
        // meeting's own status change; each emitted result replaces the shown meeting through
        // updateMeeting.
        bookedMeetingUseCase.joinScheduleMeeting(participantId, meetingPair.meetingSectionUi.meeting)
            .onStart { pendingMeetingIds.add(meetingId) }
            .onCompletion { pendingMeetingIds.remove(meetingId) }
            .catch { reportError(it) }
            .onEach(::updateMeeting)
            .launchIn(viewModelScope)
    }

    fun openMeeting(meetingId: String) {
        // Throws if the id was never cached by cacheMeetings.
        val meetingPair = getMeeting(meetingId)
        val eventId: String = meetingPair.meetingData.eventId
        val meetingId: String = meetingPair.meetingData.id
        eventChannel.postValue(MeetingAction.OpenMeetingDetails(meetingId, eventId))
    }

    fun showConflictDialog(meetingId: String, showConflictWithActionButtons: Boolean) {
        val meetingPair = getMeeting(meetingId)
        val eventId: String = meetingPair.meetingData.eventId
        val meetingId: String = meetingPair.meetingData.id
        eventChannel.postValue(MeetingAction.OpenConflictBottomSheet(showConflictWithActionButtons, meetingId, eventId))
    }

    fun onHideEmptySlotsChanged(value: Boolean) {
        meetingEmptySlotsFlagProvider.myMeetingsHideEmptySlots = !value
        // While a load is running, only the flag is stored; the list picks it up the next time
        // buildItems runs.
        if (!isLoading()) {
            postStateWithDefaults(
                MyMeetingsViewState(
                    items = buildItems(null),
                    meetingsUrl = pageCursor,
                    meetingsCount = meetingsCount,
                ),
            )
        }
    }

    /**
     * Returns silently for a day not in itemsByDay. The untouched items list is kept so
     * onDayUpdateError can restore the day if the remote call fails.
     */
    fun toggleDayAvailability(header: Header) {
        val items = itemsByDay[header.day] ?: return

        if (!stateManager.isOnline()) {
            postStateWithDefaults(currentState.copy(errorMessage = errorMessageMapper.getNetworkErrorMessage()))
            return
        }

        val toAvailability = toggleButtonToAvailability(header.toggleButtonState)

        // A HIDE toggle maps to null, so nothing changes locally or remotely.
        toAvailability?.let { availability ->
            // Update the list with all available/unavailable.
            val pendingItems = items
                .map {
                    if (it is MeetingSlot) {
                        it.copy(isAvailable = availability)
                    } else {
                        it
                    }
                }

            // Replace the day items and notify the UI.
            replaceDayItems(header.day, pendingItems, null)

            viewModelScope.launch {
                try {
                    // Update the slots remotely.
                    val timezone = requireNotNull(selectedTimezone)
                    // The range runs from the start of the day to the start of the next day in the
                    // selected zone; plusDays keeps local time, so a day with a daylight-saving
                    // change spans 23 or 25 hours.
                    val start = header.day.atStartOfDay(timezone.zoneId)
                    val range = DateRange(
                        start,
                        start.plusDays(1),
                    )

                    // The returned value is not used; only a thrown error matters, and it triggers
                    // the rollback.
                    slotsRepository.getSlotsInRange(eventId3, range, availability)
                } catch (error: Throwable) {
                    onDayUpdateError(error, header.day, items)
                }
            }
        }
    }

    private fun toggleButtonToAvailability(toggleButtonState: DayToggleState): Boolean? =
        when (toggleButtonState) {
            DayToggleState.MAKE_ALL_UNAVAILABLE -> false
            DayToggleState.MAKE_ALL_AVAILABLE -> true
            DayToggleState.HIDE -> null
        }

    fun toggleSlotAvailability(slot: MeetingSlot) {
        if (!stateManager.isOnline()) {
            postStateWithDefaults(currentState.copy(errorMessage = errorMessageMapper.getNetworkErrorMessage()))
            return
        }

        // The slot is changed on screen before the server call; the original slot is kept for
        // rollback.
        val toggledSlot = slot.toggle()
        replaceSlot(toggledSlot, null)

        viewModelScope.launch {
            try {
                // Sends the toggled value; on failure onSlotUpdateError puts the untoggled slot
                // back with a message.
                slotsRepository.updateSlotAvailability(eventId3, slot.id, toggledSlot.isAvailable)
            } catch (error: Throwable) {
                onSlotUpdateError(error, slot)
            }
        }
    }

    fun declineMeeting(meetingId: String) {
        val meetingPair = findMeetingPair(meetingId) ?: return
        val participantId = requireNotNull(meetingPair.meetingData.meetingData.userParticipant).id

        // catch sits after onCompletion, so onCompletion still sees a failure as its error and
        // skips the refresh. A full reload runs only after a successful decline.
        bookedMeetingUseCase.leaveScheduleMeeting(participantId, meetingPair.meetingSectionUi.meeting)
            .onStart { pendingMeetingIds.add(meetingId) }
            .onCompletion { error ->
                pendingMeetingIds.remove(meetingId)
                if (error == null) {
                    refresh()
                }
            }
            .catch { reportError(it) }
            .onEach(::updateMeeting)
            .launchIn(viewModelScope)
    }

    /**
     * Refreshes the list when a meeting's status changes, ignoring the meetings
     * that have a pending local change.
     */
    private fun observeMeetingStatusChanges() {
        viewModelScope.launch {
            // Every id emitted that is not pending triggers a full refresh, so repeated emissions
            // each reload the list.
            meetingRepository.observeMeetingIds()
                .filterNot { pendingMeetingIds.contains(it) }
                .collect {
                    refresh()
                }
        }
    }

    /**
     * Update the meeting to show the correct status.
     */
    private fun updateMeeting(meeting: ScheduleBookedMeetingWithConflictStatus) {
        // Matches by meetingId across all days and keeps the current state's other fields,
        // including any error message shown.
        val oldList = itemsByDay
        itemsByDay = oldList
            .mapValues { (_, items) ->
                items
                    .map {
                        if (it is MeetingWrapper && it.meeting.scheduleBookedMeeting.meetingId == meeting.scheduleBookedMeeting.meetingId) {
                            it.copy(meeting = meeting)
                        } else {
                            it
                        }
                    }
            }

        postStateWithDefaults(currentState.copy(items = buildItems(null)))
    }

    /**
     * Matches the slot by id in any day. If no slot matches, the list is unchanged but the state
     * is still posted, now with this errorMessage.
     */
    private fun replaceSlot(slot: MeetingSlot, errorMessage: String? = null) {
        // Get the current map and update it with the slot item. Then notify the UI.
        val oldList = itemsByDay
        itemsByDay = oldList
            .mapValues { (_, items) ->
                items
                    .map { item ->
                        if (item is MeetingSlot && item.id == slot.id) {
                            slot
                        } else {
                            item
                        }
                    }
            }

        postStateWithDefaults(
            MyMeetingsViewState(
                items = buildItems(errorMessage),
                meetingsUrl = pageCursor,
                meetingsCount = meetingsCount,
                errorMessage = errorMessage,
            ),
        )
    }

    /**
     * Replaces the whole list of the day, not single slots, so rollback restores exactly the items
     * captured before the toggle.
     */
    private fun replaceDayItems(day: LocalDate, slots: List<ListItem>, errorMessage: String? = null) {
        // Skip the update if the day is no longer in the list.
        if (!itemsByDay.containsKey(day)) {
            return
        }

        // Replace the items of the day.
        itemsByDay = itemsByDay + (day to slots)

        postStateWithDefaults(
            MyMeetingsViewState(
                items = buildItems(errorMessage),
                meetingsUrl = pageCursor,
                meetingsCount = meetingsCount,
                errorMessage = errorMessage,
            ),
        )
    }

    private fun buildItems(errorMessage: String? = null): List<ListItem> {
        // The grouper gets the full map plus the empty-slots flag and returns the list with
        // headers that the view shows.
        val filteredItems = listWithHeadersGenerator.groupItemsByDay(itemsByDay, shouldShowEmptySlots())

        return buildItemsWithHeader(filteredItems, errorMessage)
    }

    fun shouldShowEmptySlots() = !meetingEmptySlotsFlagProvider.myMeetingsHideEmptySlots

    /**
     * Example: with itemsByDay empty and an error message set, the list holds only the grouped
     * items; in every other case the DisplayEmptySlots toggle comes first.
     */
    private fun buildItemsWithHeader(items: List<ListItem>, errorMessage: String?): List<ListItem> {
        return buildList {
            // The empty slots toggle is hidden only when there is nothing but an error to show.
            if (itemsByDay.isNotEmpty() || errorMessage == null) {
                add(
                    DisplayEmptySlots(
                        shouldShowEmptySlots(),
                    ),
                )
            }

            addAll(items)
        }
    }

    private fun onDayUpdateError(error: Throwable, day: LocalDate, items: List<ListItem>) {
        Timber.d(error, "Error updating day!")

        // The message is passed through replaceDayItems, so the restored day and the error appear
        // in one state update.
        val errorMessage = errorMessageMapper.getErrorMessage(error)
        replaceDayItems(day, items, errorMessage)
    }

    private fun onSlotUpdateError(error: Throwable, slot: MeetingSlot) {
        Timber.d(error, "Error updating meeting slot; $slot")

        val errorMessage = errorMessageMapper.getErrorMessage(error)
        replaceSlot(slot, errorMessage)
    }

    /**
     * Unlike the slot and day handlers, this logs at error level and keeps the current items,
     * changing only the error message.
     */
    private fun reportError(error: Throwable) {
        Timber.e(error)

        val errorMessage = errorMessageMapper.getErrorMessage(error)
        postStateWithDefaults(currentState.copy(errorMessage = errorMessage))
    }
}
