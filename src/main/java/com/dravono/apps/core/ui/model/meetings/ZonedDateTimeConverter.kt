/*
 * Formats meeting times in the timezone configured for an event. Both public methods suspend while
 * the use case loads that event's timezone setting, then shift the given instant into that zone.
 * One method builds a date, separator and time text followed by the zone's full display name. The
 * other counts down from now to an end time in whole days, hours or minutes, and returns null when
 * the end is not in the future.
 */
package com.dravono.apps.core.ui.model.meetings

import app.presentation.RawIds
import app.presentation.StringIds
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import ui.date.format.CachedDateFormatter
import ui.date.format.DateFormatStyle

class ZonedDateTimeConverter(
    private val provider: StringResourceProvider,
    private val simpleDateFormatter: CachedDateFormatter,
    private val getCurrentTimezoneSettingUseCase: GetCurrentTimezoneSettingUseCase,
    private val stringResourceProvider: StringResourceProvider,
    private val dateProvider: DateProvider
) {

    suspend fun convertToDateWithTimeAndTimeZone(
        eventId: String,
        zonedDateTime: ZonedDateTime
    ): String {
        // The setting is looked up for each call and keyed by event, so two events can show the
        // same instant in different zones.
        val timezone = getCurrentTimezoneSettingUseCase.execute(eventId)
        val timezoneName = timezone.timezone.getDisplayName(TextStyle.FULL, Locale.getDefault())
        // withZoneSameInstant keeps the moment and only changes the wall-clock reading, so 12:00
        // UTC shown in a zone at UTC+2 reads 14:00.
        val date = zonedDateTime.withZoneSameInstant(timezone.timezone)
        // The result reads as the date, the separator string, the time, and then the zone's name
        // in parentheses, using the device's default locale.
        return "${formatDateWithTime(date)} ($timezoneName)"
    }

    /**
     * Converts the endDateTime to remaining time from a given provided time zone.
     * If the endDateTime is null or not later than the current time we return null.
     */
    suspend fun convertToRemainingDaysOrTimeFormat(
        eventId: String,
        endDateTime: ZonedDateTime?
    ): String? {
        if (endDateTime == null) return null

        val timezone = getCurrentTimezoneSettingUseCase.execute(eventId)
        // Now and the end are both moved into the event zone so that whole-day counting follows
        // that zone's calendar.
        val startDate = dateProvider.now().withZoneSameInstant(timezone.timezone)
        val newEndDate = endDateTime.withZoneSameInstant(timezone.timezone)
        return formatRemainingTime(startDateTime = startDate, endDateTime = newEndDate)
    }

    private fun formatRemainingTime(
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime
    ): String? {

        // Each count truncates toward zero and the largest positive unit wins. A gap of 1 day 5
        // hours gives "1 day", 50 minutes gives 50 minutes, and 30 seconds gives the
        // under-one-minute text. An end at or before now makes every count at most 0, so the
        // result is null.
        val days = ChronoUnit.DAYS.between(startDateTime, endDateTime).toInt()
        val hours = ChronoUnit.HOURS.between(startDateTime, endDateTime).toInt()
        val minutes = ChronoUnit.MINUTES.between(startDateTime, endDateTime).toInt()
        val seconds = ChronoUnit.SECONDS.between(startDateTime, endDateTime).toInt()
        return when {
            days > 0 -> {
                // The count is passed twice: once to pick the plural form, and once as the format
                // argument.
                stringResourceProvider.getQuantityString(
                    RawIds.remainingDays,
                    days,
                    days
                )
            }
            hours > 0 -> {
                stringResourceProvider.getQuantityString(
                    RawIds.remainingHours,
                    hours,
                    hours
                )
            }
            minutes > 0 -> {
                stringResourceProvider.getQuantityString(
                    RawIds.remainingMinutes,
                    minutes,
                    minutes
                )
            }
            seconds > 0 -> {
                stringResourceProvider.getString(StringIds.remainingUnderOneMinute)
            }
            else -> null
        }
    }

    private fun formatDateWithTime(zonedDateTime: ZonedDateTime): String {
        // Date and time are formatted separately with two styles, then joined around the localized
        // separator string.
        val date = simpleDateFormatter.formatWithStyle(zonedDateTime, DateFormatStyle.DATE_FULL_YEAR)
        val time = simpleDateFormatter.formatWithStyle(zonedDateTime, DateFormatStyle.TIME_ONLY)
        return "$date ${provider.getString(StringIds.dateTimeSeparator)} $time"
    }
}
