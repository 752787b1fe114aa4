/*
 * Picks the title and body text for an exhibitor-assigned meeting activity by its kind.
 * Accepted-meeting text is formatted here from string resources, while the other kinds are
 * delegated to the user-details generator, which works from a participant or an invitation expiry.
 * Any branch may produce null, which the activity converter treats as a reason to skip the
 * activity.
 */
package com.dravono.apps.android.ui.notification.mapper.exhibitor.assigned

import resources.R
import com.dravono.apps.android.ui.notification.mapper.MeetingActivityUserDetailsGenerator
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.model.meetings.MeetingActivityParticipantDetails
import activities.ExhibitorMeetingKind
import messages.MeetingMessage

class ExhibitorMeetingAssignedDetailsConverter(
    private val provider: StringResourceProvider,
    private val meetingActivityUserDetailsGenerator: MeetingActivityUserDetailsGenerator
) {
    /**
     * The when is an expression with no else, so it must cover every ExhibitorMeetingKind, and a
     * new kind will not compile until a branch is added.
     */
    suspend fun createMessage(
        eventId: String,
        participantsDetails: MeetingActivityParticipantDetails,
        exhibitorName: String,
        meetingKind: ExhibitorMeetingKind,
    ): MeetingMessage? = when (meetingKind) {
        // Null when no participant triggered the action; the body gets the exhibitor name first,
        // then that participant's display name.
        ExhibitorMeetingKind.SENT_ACCEPTED -> participantsDetails.participantWhoTriggeredAction?.let { participantWhoApproved ->
            MeetingMessage(
                title = provider.getString(R.string.activity_meeting_accepted_title),
                body = provider.getString(
                    stringRes = R.string.activity_meeting_accepted_from_detail,
                    exhibitorName,
                    participantWhoApproved.displayName
                )
            )
        }
        // TO_ME reuses the accepted title but pairs it with the new-request body.
        ExhibitorMeetingKind.TO_ME -> meetingActivityUserDetailsGenerator
            .toDetailsOrNull(
                participant = participantsDetails.meetingParticipantDetails.firstOtherParticipant,
                textRes = R.string.activity_new_request_detail,
                titleRes = R.string.activity_meeting_accepted_title
            )
        ExhibitorMeetingKind.REMINDER_BEFORE -> meetingActivityUserDetailsGenerator
            .toDetailsOrNull(
                participant = participantsDetails.meetingParticipantDetails.firstOtherParticipant,
                textRes = R.string.activity_meeting_reminder_for_detail,
                titleRes = R.string.activity_meeting_accepted_reminder_title
            )
        ExhibitorMeetingKind.INVITATION_REMINDER_BEFORE_EXPIRATION -> {
            meetingActivityUserDetailsGenerator.generateUserDetailsWithExpirationDate(
                eventId = eventId,
                invitationExpiresAt = participantsDetails.meetingParticipantDetails.userParticipant?.invitationExpirationDateTime,
            )
        }
    }
}
