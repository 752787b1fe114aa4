/*
 * One time slot with a zone-aware start and end and an online flag.
 */
package app.event

import java.time.ZonedDateTime

data class TimeSlotData(
    val id: String,
    val isOnline: Boolean,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
)
