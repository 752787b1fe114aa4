/*
 * Layouts that DateRangeFormatter renders and that DateFormatResolver picks from the dates and
 * mode.
 */
package datetime

enum class DateRangeFormat {
    DATE_OF_START_AND_TIME_OF_START_TO_TIME_OF_END,
    TIME_OF_START_TO_TIME_OF_END,
    DATE_AND_TIME_OF_START_TO_DATE_AND_TIME_OF_END,
    TIME_OF_START_TO_TIME_OF_END_WITH_DAYS_DIFF
}
