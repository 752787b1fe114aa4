/*
 * Pairs a meeting's participant details with the participant who triggered an action, or null when
 * there is none.
 */
package com.dravono.apps.core.ui.model.meetings

import app.meeting.MeetingParticipantDetails
import app.meeting.Participant

data class MeetingActivityParticipantDetails(
    val meetingParticipantDetails: MeetingParticipantDetails,
    val participantWhoTriggeredAction: Participant?,
)
