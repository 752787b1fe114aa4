/*
 * Chooses the DateRangeFormat for a start and end pair. resolve counts the calendar days between
 * the two ends and checks whether both fall in the same year. A change of year always gives the
 * full date-and-time layout. Otherwise pickFormat decides from the mode and whether the end falls
 * on a later date.
 */
package datetime

import javax.inject.Inject

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class DateFormatResolver @Inject constructor() {

    /**
     * FORCE_FULL_YEAR ignores the day gap. The other two modes switch to a day-spanning layout
     * once the end falls on a later calendar date.
     */
    private fun pickFormat(
        atLeastOneDayDifferenceBetweenStartAndEnd: Boolean,
        formatMode: DateFormatMode
    ): DateRangeFormat {
        return when (formatMode) {
            DateFormatMode.FORCE_FULL_YEAR ->
                DateRangeFormat.DATE_AND_TIME_OF_START_TO_DATE_AND_TIME_OF_END

            DateFormatMode.DATE_AND_TIME ->
                if (atLeastOneDayDifferenceBetweenStartAndEnd) {
                    DateRangeFormat.DATE_AND_TIME_OF_START_TO_DATE_AND_TIME_OF_END
                } else {
                    DateRangeFormat.DATE_OF_START_AND_TIME_OF_START_TO_TIME_OF_END
                }

            DateFormatMode.TIME ->
                if (atLeastOneDayDifferenceBetweenStartAndEnd) {
                    DateRangeFormat.TIME_OF_START_TO_TIME_OF_END_WITH_DAYS_DIFF
                } else {
                    DateRangeFormat.TIME_OF_START_TO_TIME_OF_END
                }
        }
    }

    fun resolve(
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime,
        formatMode: DateFormatMode
    ): DateRangeFormat {
        // Calendar dates are compared, so 22:00 to 08:00 the next day is 1.
        val daysDiff = ChronoUnit.DAYS.between(startDateTime.toLocalDate(), endDateTime.toLocalDate()).toInt()
        // An end on an earlier date gives a negative count, which is handled like the same day.
        val diffAtLeastOneDay = daysDiff > 0
        val isSameYear = startDateTime.year == endDateTime.year

        return if (isSameYear) {
            pickFormat(diffAtLeastOneDay, formatMode)
        } else {
            DateRangeFormat.DATE_AND_TIME_OF_START_TO_DATE_AND_TIME_OF_END
        }
    }
}
