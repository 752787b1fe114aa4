/*
 * Renders a start and end pair as text in the layout that a DateRangeFormat names. format builds
 * the date and time strings for both ends up front. It then joins the pieces the layout needs with
 * a localized separator. Only the days-difference layout adds a plural day count in parentheses.
 */
package datetime

import app.resources.R
import com.dravono.apps.core.common.StringResourceProvider
import ui.date.format.DateFormatStyle
import ui.date.format.DateFormatter
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class DateRangeFormatter(
    private val dateFormatter: DateFormatter,
    private val stringResourceProvider: StringResourceProvider
) {

    private fun formatDayDifference(startDateTime: ZonedDateTime, endDateTime: ZonedDateTime): String {
        // Calendar dates are compared, so 23:00 to 01:00 the next day is 1. The result
        // is negative when the end is before the start.
        val days = ChronoUnit.DAYS.between(startDateTime.toLocalDate(), endDateTime.toLocalDate()).toInt()
        // For a 3-day gap this gives "(+3 ", then the plural string chosen for 3, then ")".
        return "(+$days ${stringResourceProvider.getPluralString(R.plurals.days, days)})"
    }

    fun format(
        format: DateRangeFormat,
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime
    ): String {
        // All four pieces are formatted for every layout, even the layouts that use only the
        // times.
        val startDay: String = dateFormatter.formatWithStyle(startDateTime, DateFormatStyle.DATE_FULL_YEAR)
        val startTime: String = dateFormatter.formatWithStyle(startDateTime, DateFormatStyle.TIME_ONLY)
        val endDay: String = dateFormatter.formatWithStyle(endDateTime, DateFormatStyle.DATE_FULL_YEAR)
        val endTime: String = dateFormatter.formatWithStyle(endDateTime, DateFormatStyle.TIME_ONLY)
        val to = stringResourceProvider.getString(R.string.date_range_separator)

        return when (format) {
            // Layouts that include a date put it on its own line above the times.
            DateRangeFormat.DATE_OF_START_AND_TIME_OF_START_TO_TIME_OF_END ->
                "$startDay\n$startTime $to $endTime"
            DateRangeFormat.TIME_OF_START_TO_TIME_OF_END ->
                "$startTime $to $endTime"
            DateRangeFormat.DATE_AND_TIME_OF_START_TO_DATE_AND_TIME_OF_END ->
                "$startDay\n$startTime $to $endDay\n$endTime"
            DateRangeFormat.TIME_OF_START_TO_TIME_OF_END_WITH_DAYS_DIFF -> {
                val daysDiff = formatDayDifference(startDateTime, endDateTime)
                "$startTime $to $endTime $daysDiff"
            }
        }
    }
}
