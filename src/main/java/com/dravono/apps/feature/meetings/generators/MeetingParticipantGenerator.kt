/*
 * Turns one meeting Participant into a MeetingItem row by matching on the participant type. The
 * organizer flag compares ids only against an organizer of the same kind, and each row's status
 * comes from statusGenerator.mapStatus. MeetingStateGenerator calls createParticipantItem once per
 * participant, passing the same organizer and meeting status to every call.
 */
package com.dravono.apps.feature.meetings.generators

import app.meeting.MeetingStatus
import app.meeting.Participant
import app.meeting.ParticipantStatus
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.ui.model.meetings.MeetingStatusMapper
import com.dravono.apps.feature.meetings.ExhibitorParticipant
import com.dravono.apps.feature.meetings.HeaderAction
import com.dravono.apps.feature.meetings.MeetingItem
import com.dravono.apps.feature.meetings.UserParticipant

/**
 * Builds one participant row; persons and bravano get different row types, and only person rows
 * can carry a header action.
 */
class MeetingParticipantGenerator(
    private val statusGenerator: MeetingStatusMapper,
    private val accessRepository: AuthRepository
) {
    fun createParticipantItem(
        organizer: Participant?,
        participant: Participant,
        meetingStatus: MeetingStatus?,
    ): MeetingItem {
        return when (participant) {
            is Participant.PersonParticipant -> {
                val person = participant.personData
                // This is false when the person has no userId. It is also false when there is no
                // current user, because equals against a null id gives false.
                val isMe = person.userId?.equals(accessRepository.currentUser?.userId) ?: false
                // A null organizer or an exhibitor organizer makes the right side null, so a
                // person with a set personId is not marked as organizer.
                val isOrganizer =
                    person.personId == (organizer as? Participant.PersonParticipant)?.personData?.personId
                // The status-change button needs all three conditions: the row is the user's own,
                // the meeting is CONFIRMED or PENDING, and the user has already answered. For
                // example, the user's own PENDING row on a CONFIRMED meeting gets NoAction.
                val action =
                    if (isMe && (meetingStatus == MeetingStatus.CONFIRMED || meetingStatus == MeetingStatus.PENDING)
                        && participant.status != ParticipantStatus.PENDING
                    ) {
                        HeaderAction.ShowMeetingStatusChangeButton
                    } else HeaderAction.NoAction
                val status = statusGenerator.mapStatus(participant.status)
                UserParticipant(
                    userData = person,
                    organizer = isOrganizer,
                    isMe = isMe,
                    userActionButtonState = action,
                    status = status,
                )
            }

            is Participant.ExhibitorParticipant -> {
                val exhibitor = participant.exhibitorData
                val isOrganizer =
                    exhibitor.id == (organizer as? Participant.ExhibitorParticipant)?.exhibitorData?.id
                ExhibitorParticipant(
                    exhibitorData = exhibitor,
                    organizer = isOrganizer,
                    status = statusGenerator.mapStatus(status = participant.status),
                )
            }
        }
    }

}
