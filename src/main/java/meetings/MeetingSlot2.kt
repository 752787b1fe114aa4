package meetings

import java.time.ZonedDateTime

/** A meeting slot of an event; [isAvailable] tells whether the signed-in user has it free. */
data class MeetingSlot2(
    val id: String,
    val startsDateTime: ZonedDateTime,
    val endsDateTime: ZonedDateTime,
    val isAvailable: Boolean,
)
