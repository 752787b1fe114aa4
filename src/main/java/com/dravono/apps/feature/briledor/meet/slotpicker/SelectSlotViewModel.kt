/*
 * Drives a meeting slot picker: a month calendar marking which days have availability, and a paged
 * list of bookable slots for one selected day. load() must run first because it sets eventId; its
 * first call resolves the timezone through withTimezone, posts the header state, starts the month
 * availability fetch and the day pager, and emits any preselected slot id. selectMonth and
 * selectDay also go through withTimezone into loadSlots and showDaySlots, and each cancels its
 * previous job so only the latest month or day writes to state. Every update reads the current
 * state, copies it and posts it, so the header and the slot list are changed independently.
 * Choosing a slot looks it up in the repository and sends the mapped result through the one-shot
 * events stream.
 */
package com.dravono.apps.feature.briledor.meet.slotpicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.data.model.timezone.TimezoneSetting
import com.dravono.apps.core.data.pagination.PaginatedLoader
import com.dravono.apps.core.data.repository.SlotsRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.core.ui.utils.atEndOfDay
import com.dravono.apps.feature.briledor.meet.MeetingCountLabelFormatter
import com.dravono.apps.feature.briledor.meet.SlotMapper
import dates.DateRange
import dateformat.FirstDayOfWeekProvider
import dateformat.ShortDateFormatter
import dateutils.toYearMonth
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import meetings.MeetingSlot2
import meetings.SlotSearchRequest
import slots.SlotsPagerFactory
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZonedDateTime

/**
 * Per-screen arguments come through Factory.create, while the other dependencies are shared
 * services.
 */
class SelectSlotViewModel(
    baseDependencies: CoreDependencies,
    private val initData: SelectSlotArgs,
    private val shortDateFormatter: ShortDateFormatter,
    private val currentTimezoneSettingUseCase: GetCurrentTimezoneSettingUseCase,
    private val firstDayOfWeekProvider: FirstDayOfWeekProvider,
    private val slotsRepository: SlotsRepository,
    private val timeZoneInfoGenerator: TimeZoneInfoGenerator,
    private val paginatedLoaderFactory: SlotsPagerFactory,
    private val slotElementsConverter: SlotItemMapper,
    private val participantsCountGenerator: MeetingCountLabelFormatter
) : BaseViewModel<SelectSlotViewState>(baseDependencies) {

    /**
     * Runs the month availability fetch in loadSlots, and is cancelled when another month is
     * requested so a slower, older response cannot replace the newer month.
     */
    private var slotsJob: Job? = null
    /**
     * Collects the pager of the currently shown day, and is replaced on every day change.
     */
    private var collectJob: Job? = null
    /**
     * Holds the last pager built by showDaySlots, so releasePager can ask it for more pages; it
     * stays null until a day has been shown.
     */
    private var slotsPager: PaginatedLoader<MeetingSlot2>? = null
    /**
     * After the first fetch in withTimezone, later calls reuse this value and run their block
     * right away.
     */
    private var cachedTimezone: TimezoneSetting? = null
    // Set from initData by load().
    private lateinit var eventId: String

    /**
     * Carries one-shot results to the UI: the preselected slot id on first load, or the mapped
     * slot after a selection.
     */
    private val events = SingleLiveEvent<StringResourceProvider>()
    val eventsFlow: LiveData<StringResourceProvider> = events

    // True until the first call to load() has set up the initial state
    private var isInitialized = true

    interface Factory {
        fun create(initData: SelectSlotArgs): SelectSlotViewModel
    }

    private fun loadInitialState() {
        withTimezone { timezoneSetting ->
            buildHeaderState(timezoneSetting)
        }
    }

    private fun buildHeaderState(timezone: TimezoneSetting) {
        // The instant is converted to the user's zone before the date is taken, so 23:30 UTC on
        // the 31st becomes 01:30 on the 1st in a UTC+2 zone, which also moves startMonth to the
        // next month.
        val startDate = initData.startDateTime.withZoneSameInstant(timezone.zoneId).toLocalDate()
        val startMonth = startDate.toYearMonth()
        val currentDate = initData.selectedDateTime.withZoneSameInstant(timezone.zoneId).toLocalDate()
        val firstDayOfWeek = firstDayOfWeekProvider.getFirstDayOfWeek()
        val currentMonth = currentDate.toYearMonth()
        val dayTitle = shortDateFormatter.format(currentDate)
        val participantsTitle = participantsCountGenerator.formatCounts(
            initData.participants.people.size,
            initData.participants.exhibitorCount
        )
        val isNewMeeting = when (initData.requestType) {
            MeetingRequestType.New -> true
            is MeetingRequestType.Reschedule -> false
        }
        // The header starts with availability Loading and a null time zone info, and loadSlots
        // fills in both once the month fetch succeeds.
        postStateWithDefaults(
            SelectSlotViewState(
                SlotHeaderData(
                    startMonth,
                    firstDayOfWeek,
                    currentDate,
                    currentMonth,
                    AvailabilityState.Loading,
                    null,
                    dayTitle,
                    participantsTitle,
                    isNewMeeting
                )
            )
        )
        // These run after the state is posted because both copy from state.headerData.
        loadSlots(startMonth, timezone)
        showDaySlots(currentDate, timezone)
    }

    private fun emitPreselectedSlot() {
        initData.preselectedSlotId?.let {
            events.value = StringResourceProvider.Event(it)
        }
    }

    private fun showDaySlots(newDay: LocalDate, timezoneSetting: TimezoneSetting) {
        // The slot list is emptied so the previous day's items are not shown while the new pager
        // loads.
        postStateWithDefaults(
            state.copy(
                headerData = state.headerData.copy(
                    date = newDay,
                    dayTitle = shortDateFormatter.format(newDay)
                ),
                slots = emptyList()
            )
        )

        // Today starts from the current time, other days from their start
        val startDateTime = if (newDay.isEqual(LocalDate.now(timezoneSetting.zoneId))) {
            ZonedDateTime.now(timezoneSetting.zoneId)
        } else {
            newDay.atStartOfDay(timezoneSetting.zoneId)
        }
        val endTime = startDateTime.atEndOfDay()
        val pager = paginatedLoaderFactory.createPager(
            eventId = eventId,
            dateTimeRange = DateRange(startDateTime, endTime),
            participantIds = buildSlotQuery(),
            scope = viewModelScope
        )
        // Cancelling the old collection stops emissions from the previous day's pager from
        // overwriting the new day's slots.
        collectJob?.cancel()
        collectJob = pager.paginatedFlow
            .debounce(SLOTS_DEBOUNCE_MILLIS)
            .mapLatest { paginatedData ->
                postStateWithDefaults(
                    state.copy(
                        slots = slotElementsConverter.mapSlots(
                            paginatedData,
                            timezoneSetting.zoneId
                        )
                    )
                )
            }
            .launchIn(viewModelScope)

        // The first page is requested only after the collector is attached.
        pager.fetchNextPage()
        slotsPager = pager
    }

    /**
     * A missing exhibitorId gives an empty exhibitor list instead of a null entry.
     */
    private fun buildSlotQuery() = SlotSearchRequest(
        exhibitorIds = listOfNotNull(initData.participants.exhibitorId),
        participantIds = initData.participants.people.map { it.personId }
    )

    private fun loadSlots(
        month: YearMonth,
        timezoneSetting: TimezoneSetting
    ) {
        // The new month and Loading are posted before the fetch, so the calendar switches at once.
        postStateWithDefaults(
            state.copy(
                headerData = state.headerData.copy(
                    selectedMonth = month,
                    slotAvailabilityState = AvailabilityState.Loading
                )
            )
        )
        slotsJob?.cancel()
        slotsJob = viewModelScope.launch {
            val newState = try {
                val slots = slotsRepository.getAvailabilityForMonth(
                    eventId = eventId,
                    month = month,
                    participantIds = buildSlotQuery(),
                    timezone = timezoneSetting.zoneId.id
                )
                // Days with more than one slot collapse into a single entry in the set of dates
                // that have availability.
                val daysWithSlots = slots.map { it.date }.toSet()
                state.copy(
                    headerData = state.headerData.copy(
                        selectedMonth = month,
                        slotAvailabilityState = AvailabilityState.Loaded(daysWithSlots),
                        timeZoneInfo = timeZoneInfoGenerator.generate(timezoneSetting)
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.copy(
                    headerData = state.headerData.copy(
                        selectedMonth = month,
                        slotAvailabilityState = AvailabilityState.Error
                    )
                )
            }
            // State is copied after the suspend call returns, so changes that day selection made
            // in the meantime are kept.
            postStateWithDefaults(newState)
        }
    }

    // Uses the cached timezone setting, fetching and caching it on first use
    private fun withTimezone(block: (TimezoneSetting) -> Unit) {
        val timezone = cachedTimezone
        if (timezone != null) {
            block(timezone)
        } else {
            // When nothing is cached, the block runs later in a coroutine, so the caller returns
            // before any state changes; eventId must already be set.
            viewModelScope.launch {
                val fetched = currentTimezoneSettingUseCase.execute(eventId)
                cachedTimezone = fetched
                block(fetched)
            }
        }
    }

    fun selectDay(newDay: LocalDate) {
        withTimezone { showDaySlots(newDay, it) }
    }

    /**
     * eventId is set on every call and before withTimezone, which passes it to the timezone
     * lookup.
     */
    fun load() {
        eventId = initData.eventId
        if (isInitialized) {
            loadInitialState()
            emitPreselectedSlot()
            isInitialized = false
        }
    }

    fun selectMonth(newMonth: YearMonth) {
        withTimezone { loadSlots(newMonth, it) }
    }

    /**
     * Fetches the full slot by id, converts it together with eventId, and sends the result through
     * events.
     */
    fun onSlotSelected(slotId: String) {
        viewModelScope.launch {
            val slot = requireNotNull(slotsRepository.getSlotById(slotId))
            events.value = StringResourceProvider.Event(SlotMapper().createSlot(eventId, slot))
        }
    }

    /**
     * Asks the current day's pager for its next page, and does nothing before any day has been
     * shown.
     */
    fun releasePager() {
        slotsPager?.fetchNextPage()
    }

    private companion object {
        private const val SLOTS_DEBOUNCE_MILLIS = 300L
    }
}
