/*
 * Assembles a MeetingCardState from three generators. The base card state and the join button
 * state come from the meeting, and the participant display comes from the participant details.
 * Each generator gets only its own input, and the three results go into the card state unchanged.
 */
package com.dravono.apps.core.ui.model.meetings

import app.meeting.MeetingData
import app.meeting.MeetingParticipantDetails

class MeetingUiStateGenerator(
    private val baseStateGenerator: BaseMeetingUiStateGenerator,
    private val participantsStateGenerator: ParticipantsStateGenerator,
    private val joinButtonStateGenerator: MeetingJoinActionGenerator,
) {
    suspend fun createUiState(meeting: MeetingData, participants: MeetingParticipantDetails): MeetingCardState {
        val baseState = baseStateGenerator.createUiState(meeting)
        val participantsState = participantsStateGenerator.createState(participants)
        val joinButtonState = joinButtonStateGenerator.resolveJoinAction(meeting)

        return MeetingCardState(
            baseState = baseState, participants = participantsState, joinButtonState = joinButtonState
        )
    }
}
