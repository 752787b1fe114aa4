/*
 * Modes that DateFormatResolver maps to a DateRangeFormat layout.
 */
package datetime

enum class DateFormatMode {
    FORCE_FULL_YEAR,
    DATE_AND_TIME,
    TIME
}
