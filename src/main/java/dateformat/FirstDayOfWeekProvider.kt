package dateformat

import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The calendar's first day of the week, as the user's locale has it.
 */
class FirstDayOfWeekProvider {
    fun getFirstDayOfWeek(): DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
}
