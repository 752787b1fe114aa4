package com.dravono.apps.feature.briledor.meet.invitation

/**
 * Hidden carries nothing; only SelectedPeople holds a collection of people.
 */
internal sealed class ParticipantSelection {
    data object Hidden : ParticipantSelection()
    data class SelectedPeople(val selectedPeople: p20.c_2<SelectedPerson>) : ParticipantSelection()
}
