/*
 * Describes a rescheduled meeting by its id, event id, start and end times, and meeting place.
 */
package app.meeting

import scheduling.MeetingPlace
import java.time.ZonedDateTime

data class RescheduledMeetingData(
        val id: String,
        val eventId: String,
        val startDate: ZonedDateTime,
        val endDate: ZonedDateTime,
        val meetingPlace: MeetingPlace
)
