package com.dravono.apps.core.ui.model.meetings

import app.meeting.MeetingData

class MeetingJoinActionGenerator(
    private val roundtableJoinResolver: JoinEligibilityChecker,
) {

    fun resolveJoinAction(data: MeetingData): JoinButtonState {
        val joinState =
            roundtableJoinResolver.getJoinState(
                isVirtual = data.meetingPlace.isVirtual,
                status = data.meetingStatus,
                startDate = data.startDate,
                endDate = data.endDate,
                roundtable = data.roundtable
            )
        // Any non-null join state gives a roundtable join button for the state's own roundtable. A
        // null state gives NoAction.
        return joinState?.let {
            JoinButtonState.JoinRoundtable(
                roundtable = joinState.roundtable
            )
        } ?: JoinButtonState.NoAction
    }
}
