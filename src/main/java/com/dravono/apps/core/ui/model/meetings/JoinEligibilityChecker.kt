/*
 * Decides whether a meeting can be joined right now, and if so how. getJoinState has the
 * time-status checker classify the start and end window, then passes that status, the meeting
 * status and the video flags to isJoinable. A true result yields a RoundtableJoinInfo carrying the
 * audio-only flag; any other result yields null, meaning no join action.
 */
package com.dravono.apps.core.ui.model.meetings

import app.mapper.EventTimeStatus
import app.mapper.TimeStatusChecker
import app.meeting.MeetingStatus
import app.meeting.MeetingStatusFilter
import app.meeting.RoundtableData
import java.time.ZonedDateTime

class JoinEligibilityChecker(
    private val timeStatusChecker: TimeStatusChecker,
    private val statusValidator: MeetingStatusFilter,
) {
    private fun isJoinable(
        meetingStatus: MeetingStatus?,
        meetingTimeStatus: EventTimeStatus,
        virtualMeeting: Boolean,
        roundtable: RoundtableData?,
    ): Boolean {
        // A meeting counts as video when it is flagged virtual or when it has roundtable data
        // attached.
        val isVideo = virtualMeeting || roundtable != null

        return statusValidator.isPendingOrConfirmed(meetingStatus) &&
            meetingTimeStatus == EventTimeStatus.IN_PROGRESS &&
            isVideo
    }

    fun getJoinState(
        virtualMeeting: Boolean,
        meetingStatus: MeetingStatus?,
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime,
        roundtable: RoundtableData?,
    ): RoundtableJoinInfo? {
        return if (isJoinable(
                meetingStatus, timeStatusChecker.getTimeStatus(startDateTime, endDateTime), virtualMeeting, roundtable
            )
        ) {
            // A virtual meeting without roundtable data joins with audio-only set to false.
            RoundtableJoinInfo(roundtable?.audioOnly ?: false)
        } else {
            null
        }
    }

}
