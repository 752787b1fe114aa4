package ui.date.format

import java.time.ZonedDateTime
import java.time.temporal.TemporalAccessor

/**
 * A pattern may only use fields the given value supports. For example, time fields on a LocalDate
 * make DateTimeFormatter throw.
 */
interface DateFormatter {
    /**
     * Formats the given [date] into corresponding String, according to the user's Locale
     */
    fun formatDate(date: ZonedDateTime): String

    /**
     * Formats the given [date] into corresponding String, according to the given [DateFormatStyle]
     */
    fun formatWithStyle(date: TemporalAccessor, format: DateFormatStyle): String

    /**
     * Formats the given [date] into corresponding String, according to the given string [pattern]
     */
    fun formatWithPattern(date: TemporalAccessor, pattern: String): String
}
