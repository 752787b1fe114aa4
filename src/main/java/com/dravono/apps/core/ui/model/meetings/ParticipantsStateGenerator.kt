/*
 * Turns a meeting's participant details into a MeetingParticipantsState based on how many other
 * participants there are. Zero gives NoParticipants. One gives an exhibitor-specific or
 * person-specific single state. Two or more give a multi-participant state with every photo URL,
 * the first two names with organizer flags, and an overflow marker for the rest.
 */
package com.dravono.apps.core.ui.model.meetings

import app.meeting.MeetingParticipantDetails
import app.meeting.Participant

class ParticipantsStateGenerator {

    private companion object {
        /**
         * Number of names shown in the multi-participant summary; any participants past this are
         * counted as overflow.
         */
        private const val ITEM_COUNT = 2
    }

    fun createState(participants: MeetingParticipantDetails): MeetingParticipantsState {
        val otherParticipants = participants.getOtherParticipants()

        return when (otherParticipants.size) {
            0 -> MeetingParticipantsState.NoParticipants
            1 -> createSingleParticipantState(otherParticipants.first())
            else ->  {
                val participantOrganizerId = participants.organizer?.id
                createMultipleParticipantsState(otherParticipants, participantOrganizerId)
            }
        }
    }

    private fun createMultipleParticipantsState(
        participants: List<Participant>,
        participantOrganizerId: String?
    ): MeetingParticipantsState.MultipleParticipants {
        // Photo URLs are collected for every participant, not only for the named ones.
        val photoUrls = participants.map { participant ->
            when (participant) {
                is Participant.ExhibitorParticipant -> participant.exhibitorData.imageUrl
                is Participant.PersonParticipant -> participant.personData.imageUrl
            }
        }

        // A row is marked as organizer when its participant id equals the organizer's id.
        val participantsItems = participants.map { participantItem ->
            ParticipantRow(
                name = participantItem.displayName,
                isOrganizer = participantItem.id == participantOrganizerId
            )
        }

        val text = participantsItems.take(ITEM_COUNT)
        // Overflow counts the participants beyond the named ones. For example, 5 participants show
        // 2 names and Overflow(3), while exactly 2 give 0 and therefore NoOverflow. This method is
        // only reached with two or more participants, so the value is never negative.
        val overflow = participants.size - ITEM_COUNT

        return MeetingParticipantsState.MultipleParticipants(
            photoUrls = photoUrls,
            names = ParticipantNames(
                items = text,
                overflow = if (overflow > 0) {
                    VideoGenerator.Overflow(value = overflow)
                } else {
                    VideoGenerator.NoOverflow
                }
            ),
        )
    }

    private fun createSingleParticipantState(meetingParticipant: Participant): MeetingParticipantsState {
        return when (meetingParticipant) {
            is Participant.ExhibitorParticipant -> MeetingParticipantsState.SingleExhibitor(
                exhibitorData = meetingParticipant.exhibitorData
            )

            is Participant.PersonParticipant -> MeetingParticipantsState.SingleUser(
                personData = meetingParticipant.personData
            )
        }
    }

}
