package com.dravono.apps.core.ui.model.meetings

/** A meeting card's parts, each from its generator: title, time and place, participants, join. */
data class MeetingCardState(
    val baseState: MeetingUiState,
    val participants: MeetingParticipantsState,
    val joinButtonState: JoinButtonState,
)
