package meetings

import com.dravono.apps.feature.briledor.meet.Place
import java.time.ZonedDateTime

/** A free meeting slot that a page offers to book, with the places it can be held at (none known yet: the booking picks one). */
data class MeetingSlot(
    val id: String,
    val start: ZonedDateTime,
    val end: ZonedDateTime,
    val places: List<Place> = emptyList(),
)
