/*
 * Derives the current user's invitation answer state from the meeting status and the user's own
 * participant entry. While the meeting is CONFIRMED or PENDING, an answer stays changeable, and a
 * pending invitation shows the time remaining until it expires. In any other meeting status, only
 * a CONFIRMED or DECLINED answer is shown, and it is locked.
 */
package com.dravono.apps.feature.meetings.generators

import app.meeting.MeetingData
import app.meeting.MeetingStatus
import app.meeting.Participant
import app.meeting.ParticipantStatus
import com.dravono.apps.core.ui.model.meetings.ZonedDateTimeConverter
import com.dravono.apps.feature.meetings.InvitationSelectionState

class MeetingUserStatusGenerator(
    private val zonedDateTimeConverter: ZonedDateTimeConverter
) {
    suspend fun getUserStatus(data: MeetingData): InvitationSelectionState {
        val userParticipant =
            data.userParticipant ?: return InvitationSelectionState.None
        val status = data.meetingStatus

        return when {
            status == MeetingStatus.CONFIRMED || status == MeetingStatus.PENDING -> {
                getStatusWhenChangeAvailable(data.eventId, userParticipant)
            }

            else -> {
                getStatusFromParticipant(userParticipant)
            }
        }
    }

    private suspend fun getStatusWhenChangeAvailable(eventId: String, userParticipant: Participant): InvitationSelectionState {
        return when (userParticipant.status) {
            ParticipantStatus.PENDING -> {
                // The expiry time is formatted by zonedDateTimeConverter together with the
                // meeting's eventId.
                val time = userParticipant.invitationExpirationDateTime
                InvitationSelectionState.InitialSelection(
                    zonedDateTimeConverter.convertToRemainingDaysOrTimeFormat(eventId, time)
                )
            }

            ParticipantStatus.CONFIRMED,
            ParticipantStatus.DECLINED -> {
                // accepted is true only for CONFIRMED, so DECLINED gives false. Both answers
                // remain changeable.
                InvitationSelectionState.SelectedState(
                    accepted = userParticipant.status == ParticipantStatus.CONFIRMED,
                    changeAvailable = true,
                )
            }

            else -> InvitationSelectionState.None
        }
    }

    /**
     * Uses the same answer mapping, but with changeAvailable false. PENDING and any other
     * participant status give None.
     */
    private fun getStatusFromParticipant(participant: Participant): InvitationSelectionState {
        return when (participant.status) {
            ParticipantStatus.CONFIRMED, ParticipantStatus.DECLINED ->
                InvitationSelectionState.SelectedState(
                    accepted = participant.status == ParticipantStatus.CONFIRMED,
                    changeAvailable = false,
                )

            else -> InvitationSelectionState.None
        }
    }

}
