/*
 * Holds what a program-related button needs: its times, format, optional roundtable, seat
 * availability, and its bookmark and speaker flags.
 */
package program

import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import java.time.ZonedDateTime
import app.program.list.SeatAvailability

data class ProgramRelatedButtonData(
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
    val roundtableComponent: RoundtableComponent?,
    val format: ProgramFormat,
    val canBookmark: Boolean,
    private val bookmarked: Boolean,
    private val userIsSpeaker: Boolean,
    val seatsInfo: SeatAvailability,
) {

    /**
     * Both flags are private constructor values that callers read only through these getters.
     */
    val isBookmarked: Boolean get() = bookmarked
    val isUserSpeaker: Boolean get() = userIsSpeaker
}
