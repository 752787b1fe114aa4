package ui.date.format

import app.event.dao.TimezoneAdjustmentProvider
import java.time.ZonedDateTime

/**
 * A [DateAdjuster] that adjusts a date
 * according to the given [timezoneAdjustmentProvider].
 *
 * This implementation converts the given [date] to the device timezone when
 * [TimezoneAdjustmentProvider.isDeviceTimezone] is set
 */
internal class TimezoneDateAdjuster(
    private val dateAdjuster: EventDateAdjuster,
    private val timezoneAdjustmentProvider: TimezoneAdjustmentProvider
) : DateAdjuster {

    /**
     * The provider is read on every call, so toggling isDeviceTimezone takes effect on the next
     * format.
     */
    override fun adjust(date: ZonedDateTime): ZonedDateTime {
        return dateAdjuster.adjustForTimezone(date, timezoneAdjustmentProvider)
    }
}
