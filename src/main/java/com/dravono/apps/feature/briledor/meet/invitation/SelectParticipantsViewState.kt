/*
 * Holds what the participant selection screen renders: remaining count, search text, selection,
 * people and slot state.
 */
package com.dravono.apps.feature.briledor.meet.invitation

data class SelectParticipantsViewState(
    val remainingParticipants: Int,
    val searchQuery: String,
    val selectedPeople: ParticipantSelection,
    val people: ParticipantsSection,
    val slotsAvailability: SlotsAvailability
)
