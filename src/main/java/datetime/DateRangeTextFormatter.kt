/*
 * Formats a date range in one call. DateFormatResolver picks the layout from the dates and mode,
 * and DateRangeFormatter then renders it with the same dates.
 */
package datetime

import javax.inject.Inject

import java.time.ZonedDateTime

class DateRangeTextFormatter @Inject constructor(
    private val startEndDateFormatter: DateRangeFormatter,
    private val formatResolver: DateFormatResolver
) {

    fun formatRange(
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime,
        formatMode: DateFormatMode = DateFormatMode.DATE_AND_TIME
    ): String = startEndDateFormatter.format(
        format = formatResolver.resolve(startDateTime, endDateTime, formatMode),
        startDateTime = startDateTime,
        endDateTime = endDateTime
    )
}
