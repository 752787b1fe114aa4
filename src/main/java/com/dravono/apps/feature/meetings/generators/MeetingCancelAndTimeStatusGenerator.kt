/*
 * Maps a domain meeting status and a time range to the feature's MeetingStatus: a cancellation
 * overrides timing, otherwise the verdict from TimeStatusGenerator is wrapped in Time.
 */
package com.dravono.apps.feature.meetings.generators

import app.meeting.MeetingStatus
import java.time.ZonedDateTime
import javax.inject.Inject

internal class MeetingCancelAndTimeStatusGenerator @Inject constructor(
    private val timeStatusGenerator: TimeStatusGenerator
) {

    fun resolveTimeStatus(
        status: MeetingStatus?,
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime
    ): com.dravono.apps.feature.meetings.MeetingStatus {
        // Any non-cancelled status, including null, falls through to the time check.
        return if (status == MeetingStatus.CANCELED) {
            com.dravono.apps.feature.meetings.MeetingStatus.Cancelled
        } else {
            com.dravono.apps.feature.meetings.MeetingStatus.Time(timeStatusGenerator.resolveTimeStatus(startDateTime, endDateTime))
        }
    }
}
