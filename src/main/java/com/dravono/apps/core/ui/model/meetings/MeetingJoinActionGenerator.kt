/*
 * Decides which join button a meeting shows. The meeting's place, status, dates and roundtable go
 * to the eligibility checker, and its answer is mapped to a button state.
 */
package com.dravono.apps.core.ui.model.meetings

import app.meeting.MeetingData

class MeetingJoinActionGenerator(
    private val roundtableJoinResolver: JoinEligibilityChecker,
) {

    fun resolveJoinAction(data: MeetingData): JoinButtonState {
        val joinState =
            roundtableJoinResolver.getJoinState(
                virtualMeeting = data.meetingPlace.isVirtual,
                meetingStatus = data.meetingStatus,
                startDateTime = data.startDate,
                endDateTime = data.endDate,
                roundtable = data.roundtable
            )
        // A null state from the checker means no button action. Otherwise the roundtable from that
        // state becomes the call type.
        return joinState?.let {
            JoinButtonState.JoinRoundtable(
                callType = joinState.roundtable
            )
        } ?: JoinButtonState.NoAction
    }
}
