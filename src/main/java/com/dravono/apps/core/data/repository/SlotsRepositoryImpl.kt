/*
 * Implements SlotsRepository on top of EventRepository. Each suspend method switches to
 * ioDispatcher, makes one API call and converts the API slots with MeetingSlotConverter.
 * observeSlotsPage converts each emitted page, records every slot in slotsById and wraps the page
 * with its total count. getSlotById reads only that map, so it finds only slots this instance has
 * already streamed. Monthly availability is computed by building a whole-month date range and
 * delegating to getAvailableSlotsByDay.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.android.coreapi.UpdatePersonMeetingSlotsMutation
import com.dravono.apps.core.data.graphql.core.EventRepository
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.toPageResultWithCount
import dates.DateRange
import dates.LocalDateRange
import meetings.DayAvailability
import meetings.MeetingSlot2
import meetings.MeetingSlotConverter
import meetings.SlotSearchRequest
import app.meeting.SlotMeetStatus
import java.time.YearMonth
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Implementation of SlotsRepository with caching and API integration.
 *
 * API calls and result mapping run on [ioDispatcher]; slots streamed by
 * [observeSlotsPage] are cached locally by slot ID.
 *
 * @property coreSlotsApi The API used for slot queries and mutations
 * @property slotConverter Converts API meeting slots into domain slots
 * @property ioDispatcher The dispatcher on which API calls run
 */
class SlotsRepositoryImpl(
    private val coreSlotsApi: EventRepository,
    private val slotConverter: MeetingSlotConverter,
    private val ioDispatcher: CoroutineDispatcher
) : SlotsRepository {

    /**
     * Thread-safe cache for storing MeetingSlot data by slot ID.
     *
     * Populated by [observeSlotsPage] as slots are streamed from the API.
     *
     * Used by [getSlotById] for quick lookups without additional API calls.
     */
    private val slotsById = ConcurrentHashMap<String, MeetingSlot2>()

    /**
     * Shared by updateSlotAvailability and getSlotsInRange. A null updatedMeetingSlots list
     * becomes an empty list, so callers never receive null.
     */
    private fun convertUpdatedSlots(updatedSlots: UpdatePersonMeetingSlotsMutation.Data): List<MeetingSlot2> {
        return updatedSlots.slotsUpdate.updatedMeetingSlots?.map { slot ->
            slotConverter.convert(slot.meetingSlot)
        } ?: emptyList()
    }

    /**
     * Not an override, but getAvailabilityForMonth routes through it. It turns each API day into a
     * DayAvailability holding a LocalDate and that day's slot count.
     */
    suspend fun getAvailableSlotsByDay(
        eventId: String,
        dateRange: LocalDateRange,
        participantIds: SlotSearchRequest,
        timezone: String
    ): List<DayAvailability> = withContext(ioDispatcher) {
        // The request's exhibitorIds go to bookerId and its participantIds go to attendeeIds.
        val availability = coreSlotsApi.getAvailableMeetingSlotsByDay(
            eventId = eventId,
            dateTimeRange = dateRange,
            bookerId = participantIds.exhibitorIds,
            attendeeIds = participantIds.participantIds,
            selectedTimezone = timezone
        )

        availability.map { dayAvailability ->
            DayAvailability(
                date = dayAvailability.day.toLocalDate(),
                slotCount = dayAvailability.slotsCount
            )
        }
    }

    /**
     * atEndOfMonth accounts for month length: for February in a leap year, the range runs from day
     * 1 to day 29.
     */
    override suspend fun getAvailabilityForMonth(
        eventId: String,
        month: YearMonth,
        participantIds: SlotSearchRequest,
        timezone: String
    ): List<DayAvailability> {
        val range = LocalDateRange(
            firstDay = month.atDay(1),
            lastDay = month.atEndOfMonth()
        )
        // No dispatcher switch is needed here, because getAvailableSlotsByDay already runs on
        // ioDispatcher.
        return getAvailableSlotsByDay(eventId, range, participantIds, timezone)
    }

    /**
     * Sends the single-slot availability mutation and returns every slot the mutation reports as
     * updated, converted to domain slots.
     */
    override suspend fun updateSlotAvailability(
        eventId: String,
        slotId: String,
        isAvailable: Boolean
    ): List<MeetingSlot2> = withContext(ioDispatcher) {
        val updatedSlots = coreSlotsApi.updatePersonMeetingSlotsById(
            eventId = eventId,
            slotId = slotId,
            isAvailable = isAvailable
        )
        convertUpdatedSlots(updatedSlots)
    }

    override suspend fun getEventPerson(
        eventId: String,
        eventPersonId: String
    ): SlotMeetStatus = withContext(ioDispatcher) {
        val eventPersonData = coreSlotsApi.getEventPersonMeetingEligibility(eventId, eventPersonId)

        // canMeet falls back to false when the profile has no withEvent data. nextMeeting is the
        // first available slot node, converted, or null when the nodes are missing or empty.
        SlotMeetStatus(
            canMeet = eventPersonData.profile.withEvent?.canMeet ?: false,
            hasValidRules = eventPersonData.event.hasValidMeetingRules,
            nextMeeting = eventPersonData.event.availableMeetingSlots?.nodes?.firstOrNull()?.let {
                slotConverter.convert(it.meetingSlot)
            }
        )
    }

    /**
     * Sends the time-range availability mutation rather than a read query, and returns the
     * converted slots the mutation reports as updated.
     */
    override suspend fun getSlotsInRange(
        eventId: String,
        timeRange: DateRange,
        isAvailable: Boolean
    ): List<MeetingSlot2> = withContext(ioDispatcher) {
        val updatedSlots = coreSlotsApi.updatePersonMeetingSlotsInTimeRange(
            eventId = eventId,
            timeRange = timeRange,
            isAvailable = isAvailable
        )
        convertUpdatedSlots(updatedSlots)
    }

    /**
     * Not suspend: it returns a Flow, and because flowOn is applied after map, the conversion and
     * cache writes run on ioDispatcher whenever the flow is collected.
     */
    override fun observeSlotsPage(
        eventId: String,
        dateTimeRange: DateRange,
        participantIds: SlotSearchRequest,
        afterCursor: String?
    ): Flow<ApiResponse<MeetingSlot2>> {
        val responseFlow = coreSlotsApi.getAvailableMeetingSlots(
            eventId = eventId,
            dateTimeRange = dateTimeRange,
            bookerId = participantIds.exhibitorIds,
            attendeeIds = participantIds.participantIds,
            afterCursor = afterCursor,
        )

        return responseFlow.map { meetingSlots ->
            val slotList = meetingSlots.nodes.map { slotConverter.convert(it.meetingSlot) }
            // A later page with the same slot ID overwrites the earlier entry, and this class
            // never removes entries.
            slotList.forEach { slot -> slotsById[slot.id] = slot }
            // The page info and totalCount are combined with the converted list into an
            // ApiResponse page.
            meetingSlots.pageInfo.pageInfoBis.toPageResultWithCount(slotList, meetingSlots.totalCount)
        }.flowOn(ioDispatcher)
    }

    /**
     * Returns the first available slot for these participants, or null when the API returns none.
     * The participantIds go to otherPersonId.
     */
    override suspend fun getSlotForParticipants(
        eventId: String,
        participantIds: SlotSearchRequest
    ): MeetingSlot2? = withContext(ioDispatcher) {
        coreSlotsApi.getFirstAvailableMeetingSlot(
            eventId = eventId,
            bookerId = participantIds.exhibitorIds,
            otherPersonId = participantIds.participantIds
        )?.let { slotConverter.convert(it) }
    }

    /**
     * No API call is made, so the result is null until observeSlotsPage has emitted a page
     * containing this ID. The concurrent map allows calls from any thread.
     */
    override fun getSlotById(slotId: String): MeetingSlot2? {
        return slotsById[slotId]
    }
}
