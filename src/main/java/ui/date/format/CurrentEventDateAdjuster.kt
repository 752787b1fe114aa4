package ui.date.format

import java.time.ZonedDateTime

/**
 * A [DateAdjuster] that adjusts a date
 * for the currently active event.
 *
 * This implementation is responsible to determine which event should be used for the given [date]
 */
internal class CurrentEventDateAdjuster(
    private val dateAdjuster: EventDateAdjuster
) : DateAdjuster {

    /**
     * The active event is looked up on every call, so a later change of active event affects this
     * formatter.
     */
    override fun adjust(date: ZonedDateTime) = dateAdjuster.adjustForCurrentEvent(date)
}
