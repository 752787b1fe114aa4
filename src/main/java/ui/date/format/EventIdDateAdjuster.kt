package ui.date.format

import java.time.ZonedDateTime

/**
 * A [DateAdjuster] that adjusts a date
 * for a specific [eventId].
 *
 * This implementation is responsible to determine which timezone should be used for the given [date]
 * and [eventId]
 */
internal class EventIdDateAdjuster(
    private val dateAdjuster: EventDateAdjuster,
    private val eventId: String
) : DateAdjuster {

    /**
     * The event is looked up on every call. An unknown eventId leaves date unchanged.
     */
    override fun adjust(date: ZonedDateTime) = dateAdjuster.adjustForEvent(date, eventId)
}
