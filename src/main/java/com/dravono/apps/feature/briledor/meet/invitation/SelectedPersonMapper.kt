/*
 * Turns selected participant targets into displayable people, preferring fetched invitable data
 * and falling back to the initial participant list.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import invitable.InvitableItem

class SelectedPersonMapper {

    fun toSelectedPersons(
        selectedParticipants: Set<ParticipantTarget>,
        personIdToFetchedPersonMap: Map<String, InvitableItem>,
        initPersonParticipants: List<ParticipantTarget>
    ): List<SelectedPerson> {
        // Excluded targets are dropped before lookup, and the output follows the set's iteration
        // order with at most one entry per target.
        return selectedParticipants.filterNot { it.isExcluded }.mapNotNull { target ->
            val fetchedPerson = personIdToFetchedPersonMap[target.id]
            // With duplicate ids in the initial list, the first match wins.
            val initPersonTarget = initPersonParticipants.firstOrNull { it.id == target.id }
            when {
                // Example: for selected {A, B excluded, C}, with A fetched and C only initial, the
                // result is A from fetched data, then C; targets found nowhere are skipped.
                fetchedPerson != null -> SelectedPerson(
                    id = target.id,
                    firstName = fetchedPerson.person.firstName,
                    lastName = fetchedPerson.person.lastName,
                    imageUrl = fetchedPerson.person.imageUrl
                )
                initPersonTarget != null -> SelectedPerson(
                    id = target.id,
                    firstName = initPersonTarget.firstName,
                    lastName = initPersonTarget.lastName,
                    imageUrl = initPersonTarget.imageUrl
                )
                else -> null
            }
        }
    }
}
