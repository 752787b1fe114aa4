/*
 * Formats a start and end date as one display string.
 */
package ui.date.format

import java.time.ZonedDateTime

interface DateRangeFormatter {
    fun formatRange(start: ZonedDateTime, end: ZonedDateTime): String
}
