package com.dravono.apps.core.data.repository

import com.dravono.apps.core.data.model.ApiResponse
import kotlinx.coroutines.flow.Flow
import meetings.DayAvailability
import meetings.MeetingSlot2
import meetings.SlotSearchRequest
import app.meeting.SlotMeetStatus
import dates.DateRange
import java.time.YearMonth

/**
 * Interface for managing event meeting slots and their availability.
 */
interface SlotsRepository {
    suspend fun getEventPerson(eventId: String, eventPersonId: String): SlotMeetStatus
    /**
     * Unlike the other lookups this is not suspending, so callers outside a coroutine can use it;
     * null for a slot that no page held.
     */
    fun getSlotById(slotId: String): MeetingSlot2?
    suspend fun getSlotForParticipants(eventId: String, participantIds: SlotSearchRequest): MeetingSlot2?
    /**
     * Returns a list of slots, not only the one named by slotId.
     */
    suspend fun updateSlotAvailability(
        eventId: String,
        slotId: String,
        isAvailable: Boolean
    ): List<MeetingSlot2>

    suspend fun getSlotsInRange(
        eventId: String,
        timeRange: DateRange,
        isAvailable: Boolean
    ): List<MeetingSlot2>

    /**
     * afterCursor may be null; the page arrives wrapped in ApiResponse through a Flow instead of
     * being returned directly.
     */
    fun observeSlotsPage(
        eventId: String,
        dateTimeRange: DateRange,
        participantIds: SlotSearchRequest,
        afterCursor: String?
    ): Flow<ApiResponse<MeetingSlot2>>

    /**
     * Fetches availability data for a month.
     */
    suspend fun getAvailabilityForMonth(
        eventId: String,
        month: YearMonth,
        participantIds: SlotSearchRequest,
        timezone: String
    ): List<DayAvailability>
}
