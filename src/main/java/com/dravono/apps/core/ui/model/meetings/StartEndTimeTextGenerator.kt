/*
 * Looks up the event's zone setting on each call and shifts both ends of the range into it. The
 * formatter then renders only the times, in TIME mode, with no zone name appended.
 */
package com.dravono.apps.core.ui.model.meetings

import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import dates.DateRange
import datetime.DateRangeTextFormatter
import datetime.DateFormatMode

/**
 * Generates formatted time strings for meeting start and end times,
 * converted to the event's current timezone setting.
 */
class StartEndTimeTextGenerator(
    private val timeFormatter: DateRangeTextFormatter,
    private val getCurrentTimezoneSettingUseCase: GetCurrentTimezoneSettingUseCase,
) {

    suspend fun createFormattedTime(
        eventId: String,
        meetingDurationRange: DateRange,
    ): String {
        val timezone = getCurrentTimezoneSettingUseCase.execute(eventId)
        // withZoneSameInstant keeps the moment and changes only the zone, so 09:00 UTC becomes
        // 11:00 in a UTC+2 zone.
        return timeFormatter.formatRange(
            startDateTime = meetingDurationRange.start.withZoneSameInstant(timezone.zoneId),
            endDateTime = meetingDurationRange.end.withZoneSameInstant(timezone.zoneId),
            formatMode = DateFormatMode.TIME
        )
    }
}
