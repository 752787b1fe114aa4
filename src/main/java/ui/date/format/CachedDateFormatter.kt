package ui.date.format

import android.content.Context
import app.presentation.StringIds
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.ui.utils.ListUtils
import java.lang.ref.WeakReference
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAccessor
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * Format that deserializes and serializes date & time information to UI usable Strings
 *
 * Note: This is a non-timezone aware formatter and thus should be paired with
 * the adjusting formatter factory
 */
class CachedDateFormatter(
    private val dateProvider: DateProvider,
    private val context: Context
) : DateFormatter, DateLabelFormatter, DateRangeFormatter {

    /**
     * Cache layer contain all the formatters used by this formatter. Entries from this cache are
     * weakly referenced; preferably used on UI display driven formatting
     */
    private val formatterCache = ConcurrentHashMap<String, WeakReference<DateTimeFormatter>>()

    /**
     * String representation used to format a date Day of the month
     */
    private val datePattern = "MMMM" + " " + "dd"

    /**
     * String representation used to format a date Day of the month + year
     */
    private val dateYearPattern = "MMMM" + " " + "dd" + "," + " " + "yyyy"

    override fun formatRange(start: ZonedDateTime, end: ZonedDateTime): String {
        // The current year comes from Calendar, not from dateProvider.
        val isCurrentYear = start.year == Calendar.getInstance().get(Calendar.YEAR)
        val datePattern = if (isCurrentYear) datePattern else dateYearPattern
        return when {
            // same day, same month, same year:   e.g. "June 7"
            start.year == end.year && start.month == end.month && start.dayOfMonth == end.dayOfMonth ->
                formatWithPattern(start, datePattern)
            // same month, same year, but different days        e.g. "June 7-9" or "June 25-26, 1999"
            start.year == end.year && start.month == end.month && start.dayOfMonth != end.dayOfMonth -> {
                val month = formatWithPattern(start, datePattern)
                // Replaces the first two-digit run, the day, with both day numbers. For example,
                // "June 07" becomes "June 7-9".
                Pattern.compile("[0-9][0-9]").matcher(month).replaceFirst(start.dayOfMonth.toString() + "-" + end.dayOfMonth)
            }
            // same year, different months
            start.year == end.year && start.month != end.month -> {
                // The start date uses the field pattern without a year, and the end date uses the
                // local choice. For example, "June 28 - July 2" or "June 28 - July 2, 1999".
                val startMonth = formatWithPattern(start, this.datePattern)
                val endMonth = formatWithPattern(end, datePattern)
                "$startMonth - $endMonth"
            }
            else -> {
                // Different years always show both years, as in "December 30, 1998 - January 2,
                // 1999".
                val startDate = formatWithPattern(start, dateYearPattern)
                val endDate = formatWithPattern(end, dateYearPattern)
                "$startDate - $endDate"
            }
        }
    }

    override fun formatDay(date: ZonedDateTime) = ListUtils.formatDayLabel(date = date, context = context)

    override fun formatDate(date: ZonedDateTime): String {
        // Joins the day label and time with a middle dot, as in "Today · 14:30".
        return "${relativeDayLabel(date)} \u00b7 ${formatWithStyle(date, DateFormatStyle.TIME_ONLY)}"
    }

    override fun formatWithStyle(
        date: TemporalAccessor,
        format: DateFormatStyle
    ) = formatterFor(format).format(date)

    override fun formatWithPattern(date: TemporalAccessor, pattern: String) =
        formatterForPattern(pattern).format(date)

    /**
     * Formats [date] according to the defined [dateFormat]
     * If provided, an additional [timeFormat] can be used to display
     * a separate value directly following the [dateFormat]
     *
     * Note: The time format only does not display any day-month entries
     */
    fun formatDateAndTime(
        date: ZonedDateTime,
        dateFormat: DateFormatStyle,
        timeFormat: DateFormatStyle = DateFormatStyle.TIME_ONLY
    ): String {
        return "${formatWithStyle(date, dateFormat)} \u00b7 ${formatWithStyle(date, timeFormat)}"
    }

    /**
     * Returns a format corresponding to the format describes by given [format]
     */
    fun formatterFor(format: DateFormatStyle): DateTimeFormatter =
        formatterForPattern(format.pattern)

    /**
     * Returns a format corresponding to the format describes by given [pattern]
     * This method will try to retrieve the formatter from the cache layer, if found.
     * If cache miss, a new formatter is created and cached.
     */
    fun formatterForPattern(pattern: String): DateTimeFormatter {
        // The weak reference may have been cleared by GC, in which case get() returns null and the
        // formatter is rebuilt.
        val formatterSoftRef = formatterCache[pattern]
        var formatter = formatterSoftRef?.get()
        if (formatter == null) {
            // Two threads may both build a formatter for the same pattern. The last put wins, and
            // the two are equivalent. A cached formatter keeps its locale and 12/24 hour choice
            // until its reference is cleared.
            formatter = DateTimePatternResolver.createFormatter(context, pattern)
            //cache formatter
            formatterCache[pattern] = WeakReference(formatter)
        }
        return formatter
    }

    /**
     * Returns the corresponding String for [date], according to the user's locale.
     *
     * Possible return values for a relative [date]:
     *
     * today: "Today"
     * yesterday: "Yesterday"
     * within the last week: "<any day of the week>"
     * same year: "Sep 13"
     * other year: "Sep 13, 2018"
     */
    fun relativeDayLabel(date: ZonedDateTime): String {
        val now = dateProvider.now()
        // Today
        if (now.toLocalDate() == date.toLocalDate()) {
            return context.getString(StringIds.today)
        }
        // Yesterday
        val daysUntilTarget = ChronoUnit.DAYS.between(now.toLocalDate(), date.toLocalDate())
        // DAYS.between on the local dates counts calendar days. A date on the previous calendar
        // day gives -1.
        if (daysUntilTarget == -1L) {
            return context.getString(StringIds.yesterday)
        }
        // 2 to 6 days ago
        if (daysUntilTarget > -7L && daysUntilTarget < 0L) {
            return formatWithPattern(date, "EEEE")
        }
        // month-day buckets
        return if (now.year == date.year) {
            // e.g. "Sep 13"
            formatWithStyle(date, DateFormatStyle.DATE_SHORT)
        } else {
            // e.g. "Sep 13, 2018"
            formatWithStyle(date, DateFormatStyle.DATE_SHORT_YEAR)
        }
    }
}
