/*
 * Contract for rewriting a ZonedDateTime before AdjustingDateFormatter formats it.
 */
package ui.date.format

import java.time.ZonedDateTime

interface DateAdjuster {
    fun adjust(date: ZonedDateTime): ZonedDateTime
}
