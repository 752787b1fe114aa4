/*
 * Chooses the title and body text for a meeting notification by MeetingKind. Most kinds name one
 * participant through toDetailsOrNull, so a missing participant makes the result null. Received
 * kinds name the organizer. Sent kinds and canceled-by-other name the participant who triggered
 * the action. Canceled-by-me and the meeting reminder name the first other participant. The two
 * event-organizer kinds use fixed strings and never return null. The invitation-expiration kind
 * always returns details with a title, though its body can be null.
 */
package com.dravono.apps.android.ui.notification.mapper

import app.di.StringIds
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.model.meetings.MeetingActivityParticipantDetails
import meetingactivity.MeetingKind
import meetingdetails.MeetingDetails

class MeetingDetailsGenerator(
    private val provider: StringResourceProvider,
    private val meetingActivityUserDetailsGenerator: MeetingActivityUserDetailsGenerator,
) {
    /**
     * The when has no else branch, so it must cover every MeetingKind, and a new kind will not
     * compile without its own branch.
     */
    suspend fun generateParticipantsDetails(
        eventId: String,
        participantsDetails: MeetingActivityParticipantDetails,
        meetingKind: MeetingKind,
    ): MeetingDetails? =
        when (meetingKind) {
            // For kinds the user received, the organizer is the person named in the text.
            MeetingKind.MEETING_RECEIVED_ACCEPTED ->
                meetingActivityUserDetailsGenerator.toDetailsOrNull(
                    participant = participantsDetails.meetingParticipantDetails.organizer,
                    textRes = StringIds.meetingReceivedAcceptedMessage,
                    titleRes = StringIds.meetingAcceptedTitle,
                )

            MeetingKind.MEETING_RECEIVED_DECLINED ->
                meetingActivityUserDetailsGenerator.toDetailsOrNull(
                    participant = participantsDetails.meetingParticipantDetails.organizer,
                    textRes = StringIds.meetingReceivedDeclinedMessage,
                    titleRes = StringIds.meetingDeclinedTitle,
                )

            // For kinds the user sent, the other side's response is attributed to the participant
            // who triggered the activity.
            MeetingKind.MEETING_SENT_ACCEPTED ->
                meetingActivityUserDetailsGenerator.toDetailsOrNull(
                    participant = participantsDetails.participantWhoTriggeredAction,
                    textRes = StringIds.meetingSentAcceptedMessage,
                    titleRes = StringIds.meetingAcceptedTitle,
                )

            MeetingKind.MEETING_SENT_DECLINED ->
                meetingActivityUserDetailsGenerator.toDetailsOrNull(
                    participant = participantsDetails.participantWhoTriggeredAction,
                    textRes = StringIds.meetingSentDeclinedMessage,
                    titleRes = StringIds.meetingDeclinedTitle,
                )

            MeetingKind.MEETING_CANCELED_BY_OTHER ->
                meetingActivityUserDetailsGenerator.toDetailsOrNull(
                    participant = participantsDetails.participantWhoTriggeredAction,
                    textRes = StringIds.meetingCanceledByOtherMessage,
                    titleRes = StringIds.meetingCanceledTitle,
                )

            // Names the first other participant, so a meeting with no other participant gives
            // null.
            MeetingKind.MEETING_CANCELED_BY_ME ->
                meetingActivityUserDetailsGenerator.toDetailsOrNull(
                    participant = participantsDetails.meetingParticipantDetails.firstOtherParticipant,
                    textRes = StringIds.meetingReceivedDeclinedMessage,
                    titleRes = StringIds.meetingCanceledTitle,
                )

            MeetingKind.MEETING_REMINDER_BEFORE ->
                meetingActivityUserDetailsGenerator.toDetailsOrNull(
                    participant = participantsDetails.meetingParticipantDetails.firstOtherParticipant,
                    textRes = StringIds.meetingReminderMessage,
                    titleRes = StringIds.meetingReminderTitle,
                )

            // No participant is involved, so this branch never returns null.
            MeetingKind.MEETING_CONFIRMED_BY_EVENT_ORGANIZER -> {
                val details = provider.getString(StringIds.meetingConfirmedByOrganizerMessage)
                val title = provider.getString(StringIds.meetingConfirmedByOrganizerTitle)
                MeetingDetails(title, details)
            }

            MeetingKind.MEETING_CANCELED_BY_EVENT_ORGANIZER -> {
                val details = provider.getString(StringIds.meetingCanceledByOrganizerMessage)
                val title = provider.getString(StringIds.meetingCanceledByOrganizerTitle)
                MeetingDetails(title, details)
            }

            // A null userParticipant or a null expiration leaves the details text null, but still
            // returns a MeetingDetails with a title.
            MeetingKind.MEETING_INVITATION_REMINDER_BEFORE_EXPIRATION ->
                meetingActivityUserDetailsGenerator.generateUserDetailsWithExpirationDate(
                    eventId,
                    participantsDetails.meetingParticipantDetails.userParticipant?.invitationExpirationDateTime,
                )
        }
}
