/*
 * Named skeletons resolved by DateTimePatternResolver, which swaps each "T" for an hour-minute
 * field per the 12/24 hour setting, then takes the locale's best pattern.
 */
package ui.date.format

enum class DateFormatStyle(val pattern: String) {
    TIME_ONLY("T"),
    MONTH_ONLY("MMMM"),
    MONTH_YEAR("MMMM yyyy"),
    DATETIME_FULL("EEEE dd MMMM T"),
    DATETIME_SHORT("EEE, MMM dd T"),
    DATETIME_SHORT_YEAR("EEE, MMM dd, yyyy T"),
    DATE_FULL("EEEE dd MMMM"),
    DATE_SHORT("EEE, MMM dd"),
    DATE_SHORT_YEAR("EEE, MMM dd, yyyy"),
    DATE_FULL_YEAR("EEEE, MMMM dd, yyyy"),
    MONTH_SHORT_AND_YEAR("MMM uuuu")
}
