/*
 * Participant picker state: remaining count, search text, chosen people and results.
 */
package com.dravono.apps.feature.briledor.meet.invitation

data class PartialParticipantsViewState(
    val remainingParticipants: Int,
    val searchQuery: String,
    val selectedPeople: ParticipantSelection,
    val people: ParticipantsSection,
)
