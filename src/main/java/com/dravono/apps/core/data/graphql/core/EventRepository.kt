/*
 * Runs meeting-slot queries and mutations for events through one Apollo client. Each query is
 * turned into a data flow: suspending methods wait for its first emission, while the paging method
 * returns the flow itself. Both mutations go through executeMutation and differ only in whether
 * slots are picked by id or by time range. Paging and time-range calls share one private
 * conversion from DateRange to the API's range input.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.AvailableMeetingSlotsByDayQuery
import com.dravono.apps.android.coreapi.AvailableMeetingSlotsQuery
import com.dravono.apps.android.coreapi.EventPersonMeetingEligibilityQuery
import com.dravono.apps.android.coreapi.UpdatePersonMeetingSlotsMutation
import com.dravono.apps.android.coreapi.fragment.MeetingSlot
import com.dravono.apps.android.coreapi.type.Core_DateRangeInput
import com.dravono.apps.android.coreapi.type.Core_LocalDateRangeInput
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import dates.DateRange
import dates.LocalDateRange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The meeting-slot operations of the core API: free slots of an event for a set of participants,
 * by page or counted by day, and the signed-in user's own availability.
 */
class EventRepository(private val apiClient: ApolloClient) {

    /**
     * Sends the day range as the toString of firstDay and lastDay, and returns after the first
     * response only. The bookerId list is passed on as bookerIds.
     */
    suspend fun getAvailableMeetingSlotsByDay(
        eventId: String,
        dateTimeRange: LocalDateRange,
        bookerId: List<String>,
        attendeeIds: List<String>,
        selectedTimezone: String,
    ): List<AvailableMeetingSlotsByDayQuery.AvailableMeetingSlotsByDay> =
        apiClient.query(
            AvailableMeetingSlotsByDayQuery(
                eventId = eventId,
                dateRange = Core_LocalDateRangeInput(
                    firstDay = dateTimeRange.firstDay.toString(),
                    lastDay = dateTimeRange.lastDay.toString(),
                ),
                bookerIds = bookerId,
                attendeeIds = attendeeIds,
                selectedTimezone = selectedTimezone,
            ),
        ).toDataFlow().first().event.availableMeetingSlotsByDay

    /**
     * Each page holds at most PAGE_SIZE slots. A null afterCursor leaves after absent, which asks
     * for the first page, and a cursor from the previous page asks for the next one. Every
     * emission of the flow is mapped to its page, and requireNotNull throws
     * IllegalArgumentException when the event has no slot page.
     */
    fun getAvailableMeetingSlots(
        eventId: String,
        dateTimeRange: DateRange,
        bookerId: List<String>,
        attendeeIds: List<String>,
        afterCursor: String?,
    ): Flow<AvailableMeetingSlotsQuery.AvailableMeetingSlots> =
        apiClient.query(
            AvailableMeetingSlotsQuery(
                eventId = eventId,
                dateTimeRange = Optional.present(dateTimeRange.toInput()),
                bookerIds = bookerId,
                attendeeIds = attendeeIds,
                first = Optional.present(PAGE_SIZE),
                after = Optional.presentIfNotNull(afterCursor),
            ),
        ).toDataFlow().map { requireNotNull(it.event.availableMeetingSlots) }

    /** The first slot that the bookers and the other people all have free, or null. */
    suspend fun getFirstAvailableMeetingSlot(
        eventId: String,
        bookerId: List<String>,
        otherPersonId: List<String>,
    ): MeetingSlot? =
        apiClient.query(
            AvailableMeetingSlotsQuery(
                eventId = eventId,
                bookerIds = bookerId,
                attendeeIds = otherPersonId,
                first = Optional.present(1),
            ),
        ).toDataFlow().first().event.availableMeetingSlots?.nodes?.firstOrNull()?.meetingSlot

    /**
     * Returns the whole response data from the first emission, not a single field of it.
     */
    suspend fun getEventPersonMeetingEligibility(eventId: String, eventPersonId: String): EventPersonMeetingEligibilityQuery.Data =
        apiClient.query(EventPersonMeetingEligibilityQuery(eventId = eventId, eventPersonId = eventPersonId)).toDataFlow().first()

    /**
     * Wraps the one slot id in a single-element list and leaves timeRange unset, so the update
     * targets that slot alone.
     */
    suspend fun updatePersonMeetingSlotsById(eventId: String, slotId: String, isAvailable: Boolean): UpdatePersonMeetingSlotsMutation.Data =
        apiClient.executeMutation(
            UpdatePersonMeetingSlotsMutation(
                eventId = eventId,
                slotIds = Optional.present(listOf(slotId)),
                isAvailable = isAvailable,
            ),
        )

    /**
     * Selects slots by time range instead of by id, so slotIds is not set here.
     */
    suspend fun updatePersonMeetingSlotsInTimeRange(eventId: String, timeRange: DateRange, isAvailable: Boolean): UpdatePersonMeetingSlotsMutation.Data =
        apiClient.executeMutation(
            UpdatePersonMeetingSlotsMutation(
                eventId = eventId,
                timeRange = Optional.present(timeRange.toInput()),
                isAvailable = isAvailable,
            ),
        )

    /**
     * Always sends both start and end as present values, never as absent.
     */
    private fun DateRange.toInput() = Core_DateRangeInput(
        start = Optional.present(start),
        end = Optional.present(end),
    )

    private companion object {
        // With 20, a caller that has seen 45 slots has loaded three pages.
        const val PAGE_SIZE = 20
    }
}
