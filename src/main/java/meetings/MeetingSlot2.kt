package meetings

import com.dravono.apps.feature.briledor.meet.Place
import java.time.ZonedDateTime

/**
 * A meeting slot of an event; [isAvailable] tells whether the signed-in user has it free, [places]
 * where it can be held (none known yet: the booking picks one). Also named MeetingSlot, whose
 * readers call its times start and end.
 */
data class MeetingSlot2(
    val id: String,
    val startsDateTime: ZonedDateTime,
    val endsDateTime: ZonedDateTime,
    val isAvailable: Boolean,
    val places: List<Place> = emptyList(),
) {
    val start: ZonedDateTime get() = startsDateTime
    val end: ZonedDateTime get() = endsDateTime
}
