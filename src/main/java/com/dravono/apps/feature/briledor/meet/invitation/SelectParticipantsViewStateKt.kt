/*
 * Flattens a MeetingParticipantsState into the screen's view state, copying four fields from its
 * participants part and taking slot availability from the state itself.
 */
package com.dravono.apps.feature.briledor.meet.invitation

internal fun MeetingParticipantsState.toSelectParticipantsViewState(): SelectParticipantsViewState {
    return SelectParticipantsViewState(
        remainingParticipants = participants.remainingParticipants,
        searchQuery = participants.searchQuery,
        selectedPeople = participants.selectedPeople,
        people = participants.people,
        slotsAvailability = slotsAvailability
    )
}
