/*
 * Builds a localized meeting title from the participant count and from whether the current user is
 * found among the meeting's participants.
 */
package com.dravono.apps.core.ui.model.meetings

import app.meeting.MeetingData
import app.meeting.Participant
import app.presentation.StringIds
import com.dravono.apps.core.common.StringResourceProvider

class MeetingTitleGenerator(
    private val stringResourceProvider: StringResourceProvider,
) {
    fun generateTitle(meeting: MeetingData): String {
        val userParticipant = meeting.userParticipant
        return when {
            // Exactly two participants always gives "1:1 " followed by the lowercased ONE_TO_ONE
            // string, whoever the user is.
            meeting.meetingParticipants.size == 2 -> {
                val oneToOneMeetingString = stringResourceProvider.getString(StringIds.ONE_TO_ONE).lowercase()
                "1:1 $oneToOneMeetingString"
            }

            // With no known user participant, the title counts everyone. For example, 5
            // participants gives the PARTICIPANTS_COUNT plural for 5.
            userParticipant == null -> {
                stringResourceProvider.getQuantityString(
                    StringIds.PARTICIPANTS_COUNT, meeting.meetingParticipants.size
                )
            }

            else -> {
                // Looks the user up among the meeting's participants by exhibitor id or person id.
                // On a match the title counts only the others, so 5 participants gives the
                // OTHERS_COUNT plural for 4; with no match it falls back to the full count.
                when (val userParticipantValue = userParticipant) {
                    is Participant.ExhibitorParticipant -> meeting.findExhibitorParticipant(userParticipantValue.exhibitorData.id)

                    is Participant.PersonParticipant -> meeting.findPersonParticipant(userParticipantValue.personData.personId)
                }.let { currentUserExhibitor ->
                    if (currentUserExhibitor != null) {
                        stringResourceProvider.getQuantityString(
                            StringIds.OTHERS_COUNT, meeting.meetingParticipants.size - 1
                        )
                    } else {
                        stringResourceProvider.getQuantityString(
                            StringIds.PARTICIPANTS_COUNT, meeting.meetingParticipants.size
                        )
                    }
                }
            }
        }
    }

    private companion object
}
