/*
 * Maps a meeting status and its time window to an end warning. CANCELED and RESCHEDULED take
 * priority over time; every other status, including null, falls back to TimeStatusGenerator. Only
 * a MeetingEnd result gives EndedWarning. For example, a PAST meeting whose window is still
 * reported as InProgress gets NoWarning.
 */
package com.dravono.apps.feature.meetings.generators

import app.meeting.MeetingStatus
import com.dravono.apps.feature.meetings.MeetingEndWarning
import com.dravono.apps.feature.meetings.MeetingTimeStatus
import java.time.ZonedDateTime

class MeetingStatusGenerator(private val timeStatusGenerator: TimeStatusGenerator) {

    fun resolveMeetingStatus(
        status: MeetingStatus?,
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime
    ): MeetingEndWarning {
        return when (status) {
            MeetingStatus.CANCELED -> MeetingEndWarning.CancelledWarning
            MeetingStatus.RESCHEDULED -> MeetingEndWarning.RescheduledWarning
            MeetingStatus.NO_SHOW,
            MeetingStatus.PAST,
            MeetingStatus.EXPIRED,
            MeetingStatus.CONFIRMED,
            MeetingStatus.PENDING,
            null -> {
                when (timeStatusGenerator.resolveTimeStatus(startDateTime, endDateTime)) {
                    is MeetingTimeStatus.MeetingEnd -> MeetingEndWarning.EndedWarning
                    else -> MeetingEndWarning.NoWarning
                }
            }
        }
    }
}
