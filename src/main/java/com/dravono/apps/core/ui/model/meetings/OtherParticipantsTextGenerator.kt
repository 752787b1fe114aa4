/*
 * Produces the "other participants" label for a meeting. First it removes the signed-in user from
 * the list, then it picks one of three strings by how many remain. Only the single-remaining case
 * names anyone.
 */
package com.dravono.apps.core.ui.model.meetings

import app.meeting.Participant
import app.presentation.StringIds
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.repository.AuthRepository

class OtherParticipantsTextGenerator(
    private val accessRepository: AuthRepository,
    private val resources: StringResourceProvider
) {

    fun generateText(participants: List<Participant>): String {
        // Bravano are always kept. A person is dropped only when their id equals the current
        // user's id.
        val otherParticipants = participants.mapNotNull { participant ->
            when (participant) {
                is Participant.ExhibitorParticipant -> participant
                is Participant.PersonParticipant -> {
                    // The current user is looked up again for each person. If no user is present,
                    // the id is null, and only a person whose own id is also null would be
                    // dropped.
                    val currentUserId = accessRepository.currentUser?.userId
                    if (participant.personData.userId == currentUserId) {
                        null
                    } else {
                        participant
                    }
                }
            }
        }
        return generateOtherParticipantsText(otherParticipants)
    }

    private fun generateOtherParticipantsText(otherParticipants: List<Participant>): String {
        // For example, the current user plus two others leaves 2, which gives the plain
        // multiple-participants text with no names. The user plus one exhibitor leaves 1, which
        // gives the exhibitor's name.
        return when (otherParticipants.size) {
            0 -> resources.getString(StringIds.noOtherParticipants)
            1 -> resources.getFormattedString(StringIds.singleOtherParticipant, arrayOf(otherParticipants.first().displayName))
            else -> resources.getString(StringIds.multipleOtherParticipants)
        }
    }
}
