/*
 * Immutable record of one event, built by EventStatsDetailsConverter from an EventStatsInfo
 * fragment, where slug, person details and support email may be absent while the time range and
 * slot list are always set.
 */
package app.event

import java.time.ZonedDateTime

data class EventStatsDetails(
    val id: String,
    val communityId: String,
    val slug: String?,
    val title: String,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
    val personDetails: EventPersonDetails?,
    val isAttending: Boolean,
    val organizerSupportEmail: String?,
    val supportTimeSlots: List<TimeSlotData>,
)
