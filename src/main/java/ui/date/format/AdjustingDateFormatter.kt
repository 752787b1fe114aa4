package ui.date.format

import java.time.ZonedDateTime
import java.time.temporal.TemporalAccessor

/**
 * [AdjustingDateFormatter] is responsible for adjusting the date to take into account
 * special circumstances, such as whether the user is currently viewing an event timezone instead of
 * the device local time. The different methods of adjustment are implemented by [DateAdjuster]
 */
class AdjustingDateFormatter internal constructor(
    private val dateFormatter: CachedDateFormatter,
    private val adjuster: DateAdjuster
) : DateFormatter {

    /**
     * Only a ZonedDateTime carries a zone to adjust. Other accessors, such as LocalDate, pass
     * through unchanged.
     */
    private fun <T : TemporalAccessor> adjustTime(value: T): T {
        if (value !is ZonedDateTime) {
            return value
        }
        // The cast is unchecked because T is erased. The adjuster always returns a ZonedDateTime,
        // which still satisfies any T that value already satisfied.
        return adjuster.adjust(value) as T
    }

    override fun formatDate(date: ZonedDateTime) =
        dateFormatter.formatDate(adjustTime(date))

    override fun formatWithStyle(date: TemporalAccessor, format: DateFormatStyle) =
        dateFormatter.formatWithStyle(adjustTime(date), format)

    override fun formatWithPattern(date: TemporalAccessor, pattern: String) =
        dateFormatter.formatWithPattern(adjustTime(date), pattern)

    override fun toString() = "${AdjustingDateFormatter::class.java.simpleName}, $adjuster"
}
