/*
 * Translates the checker's EventTimeStatus into MeetingTimeStatus. Only IN_PROGRESS keeps the
 * start and end times. The when has no else branch, so every EventTimeStatus value must be mapped
 * here.
 */
package com.dravono.apps.feature.meetings.generators

import app.mapper.EventTimeStatus
import app.mapper.TimeStatusChecker
import com.dravono.apps.feature.meetings.MeetingTimeStatus
import java.time.ZonedDateTime

class TimeStatusGenerator(
    private val timeStatusChecker: TimeStatusChecker
) {
    fun resolveTimeStatus(startDateTime: ZonedDateTime, endDateTime: ZonedDateTime): MeetingTimeStatus {
        return when (timeStatusChecker.getTimeStatus(startDateTime, endDateTime)) {
            EventTimeStatus.IN_PROGRESS -> MeetingTimeStatus.InProgress(
                startDateTime,
                endDateTime
            )

            EventTimeStatus.FINISHED -> MeetingTimeStatus.MeetingEnd
            EventTimeStatus.PRIOR -> MeetingTimeStatus.Prior
        }
    }
}
