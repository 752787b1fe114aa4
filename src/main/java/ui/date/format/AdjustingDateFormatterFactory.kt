package ui.date.format

import app.event.dao.TimezoneAdjustmentProvider

/**
 * [AdjustingDateFormatterFactory] creates instances of [AdjustingDateFormatter] instances
 * for various different adjustment purposes. These formatters contain the same underlying
 * formatting capabilities via [CachedDateFormatter], which caches the formatters it creates
 * through weak references.
 */
class AdjustingDateFormatterFactory(
    private val dateFormatter: CachedDateFormatter,
    private val dateAdjuster: EventDateAdjuster
) {

    /**
     * Creates an adjusting date formatter adjusted for a specific [eventId]
     */
    fun forEvent(eventId: String): AdjustingDateFormatter =
        AdjustingDateFormatter(dateFormatter, EventIdDateAdjuster(dateAdjuster, eventId))

    /**
     * Creates an adjusting date formatter adjusted for the current active event
     */
    fun forCurrentEvent(): AdjustingDateFormatter =
        AdjustingDateFormatter(dateFormatter, CurrentEventDateAdjuster(dateAdjuster))

    /**
     * Creates an adjusting date formatter adjusted for the timezone determined by [timezoneAdjustmentProvider]
     */
    fun forTimezone(timezoneAdjustmentProvider: TimezoneAdjustmentProvider): AdjustingDateFormatter =
        AdjustingDateFormatter(dateFormatter, TimezoneDateAdjuster(dateAdjuster, timezoneAdjustmentProvider))
}
