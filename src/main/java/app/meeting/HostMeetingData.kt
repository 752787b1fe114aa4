/*
 * Describes one host time slot by id, start and end, availability, and an optional meeting with
 * its agenda conflict status.
 */
package app.meeting

import java.time.ZonedDateTime

data class HostMeetingData(
    val id: String,
    val startsDateTime: ZonedDateTime,
    val endsDateTime: ZonedDateTime,
    val isAvailable: Boolean,
    val meeting: MeetingDataWithAgendaConflictStatus?
)
