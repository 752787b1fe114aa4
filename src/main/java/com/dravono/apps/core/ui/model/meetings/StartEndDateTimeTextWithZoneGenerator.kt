/*
 * Formats a date range in the event's configured time zone and appends the zone's full display
 * name in parentheses, using the device's default locale. Both ends are shifted to that zone
 * before formatting, so the text shows that zone's local times.
 */
package com.dravono.apps.core.ui.model.meetings

import javax.inject.Inject

import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import dates.DateRange
import datetime.DateRangeTextFormatter
import java.time.format.TextStyle
import java.util.Locale

class StartEndDateTimeTextWithZoneGenerator @Inject constructor(
    private val timeFormatter: DateRangeTextFormatter,
    private val getCurrentTimezoneSettingUseCase: GetCurrentTimezoneSettingUseCase,
) {
    suspend fun createDateFormat(
        eventId: String,
        dateRange: DateRange,
    ): String {
        val timezone = getCurrentTimezoneSettingUseCase.execute(eventId)
        val zoneString = timezone.zoneId.getDisplayName(TextStyle.FULL, Locale.getDefault())
        return timeFormatter.formatRange(
            startDateTime = dateRange.start.withZoneSameInstant(timezone.zoneId),
            endDateTime = dateRange.end.withZoneSameInstant(timezone.zoneId),
        ) + " ($zoneString)"
    }
}
