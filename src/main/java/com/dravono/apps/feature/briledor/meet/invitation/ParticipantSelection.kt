/*
 * Models the selected-participants area: either hidden, or shown with an immutable list of chosen
 * people.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import kotlinx.collections.immutable.ImmutableList

sealed class ParticipantSelection {
    data object Hidden : ParticipantSelection()
    data class SelectedPeople(val selectedPeople: ImmutableList<SelectedPerson>) : ParticipantSelection()
}
