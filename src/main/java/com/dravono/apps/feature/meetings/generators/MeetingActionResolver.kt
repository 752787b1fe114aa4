/*
 * Chooses which action button a meeting shows, based on its status, the user's role and where now
 * falls in its time window. Meetings that are not pending or confirmed are rejected first.
 * TimeStatusChecker then classifies the time, and the first matching case decides the button.
 */
package com.dravono.apps.feature.meetings.generators

import com.dravono.apps.feature.meetings.UserButtonState
import app.mapper.EventTimeStatus
import app.mapper.TimeStatusChecker
import app.meeting.MeetingStatus
import app.meeting.MeetingStatusFilter
import app.meeting.ParticipantStatus
import app.meeting.RoundtableData
import java.time.ZonedDateTime

class MeetingActionResolver(
    private val timeStatusChecker: TimeStatusChecker,
    private val statusValidator: MeetingStatusFilter
) {

    fun resolveState(
        iAmTheOrganizer: Boolean,
        virtualMeeting: Boolean,
        meetingUserStatus: ParticipantStatus,
        meetingStatus: MeetingStatus?,
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime,
        roundtable: RoundtableData?
    ): UserButtonState {
        // No button for meetings that are neither pending nor confirmed
        if (!statusValidator.isPendingOrConfirmed(meetingStatus)) return UserButtonState.NoButton

        val eventTimeStatus = timeStatusChecker.getTimeStatus(
            startDateTime,
            endDateTime
        )

        // Cases are checked from top to bottom, so an in-progress virtual or roundtable meeting
        // gets JoinCall before the organizer case is reached. For example, an in-progress meeting
        // that is not virtual and has no roundtable gives CreateCall for the organizer and falls
        // through to NoButton for anyone else.
        return when {
            // Join call
            eventTimeStatus == EventTimeStatus.IN_PROGRESS && (virtualMeeting || roundtable != null) -> {
                // With no roundtable (a virtual meeting), audioOnly is false.
                val audioOnly = roundtable?.audioOnly ?: false
                UserButtonState.JoinCall(audioOnly)
            }

            // Create call
            eventTimeStatus != EventTimeStatus.FINISHED // No more state generation for past/finished meetings
                    && !virtualMeeting
                    && roundtable == null
                    && iAmTheOrganizer -> UserButtonState.CreateCall

            // Come back later
            eventTimeStatus == EventTimeStatus.PRIOR
                    && roundtable != null
                    && meetingUserStatus == ParticipantStatus.CONFIRMED -> UserButtonState.ComeBackLater

            else -> UserButtonState.NoButton
        }
    }
}
