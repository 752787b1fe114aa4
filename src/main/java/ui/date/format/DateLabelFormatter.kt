package ui.date.format

import java.time.ZonedDateTime

/**
 * Returns a label for the day of the given date, and never returns null.
 */
interface DateLabelFormatter {
    /**
     * Returns a display date for the day specified by [ZonedDateTime]
     * Note: There will always be a value returned. In other words, this function does not
     * return nullable [String] from invalid or un-parseable inputs
     */
    fun formatDay(date: ZonedDateTime): String
}
