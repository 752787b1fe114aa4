/*
 * Maps each kind of unassigned exhibitor meeting activity to a title and body. Most kinds go
 * through buildDetails, which formats the body with the exhibitor name. The request and organizer
 * kinds format their strings inline, and the invitation-expiry kind is delegated to the
 * user-details generator. Each branch yields a non-null message.
 */
package com.dravono.apps.android.ui.notification.mapper.exhibitor.unassigned

import androidx.annotation.StringRes
import resources.R
import com.dravono.apps.android.ui.notification.mapper.MeetingActivityUserDetailsGenerator
import com.dravono.apps.core.common.StringResourceProvider
import activities.ExhibitorMeetingUnassignedActivity
import activities.UnassignedMeetingKind
import messages.MeetingMessage

class ExhibitorMeetingUnassignedDetailsConverter(
    private val provider: StringResourceProvider,
    private val meetingActivityUserDetailsGenerator: MeetingActivityUserDetailsGenerator
) {
    /**
     * The title takes no format arguments; the exhibitor name is the body's only argument.
     */
    private fun buildDetails(
        @StringRes textRes: Int,
        @StringRes titleRes: Int,
        exhibitorName: String,
    ) = MeetingMessage(title = provider.getString(titleRes), body = provider.getString(textRes, exhibitorName))

    /**
     * The when covers every UnassignedMeetingKind without an else, so a new kind fails to compile
     * until a branch is added.
     */
    suspend fun createDetails(activity: ExhibitorMeetingUnassignedActivity): MeetingMessage {

        val exhibitorName = activity.exhibitor().name()
        return when (activity.kind()) {
            UnassignedMeetingKind.CANCELED_BY_EXHIBITOR -> buildDetails(
                titleRes = R.string.activity_meeting_cancel_title,
                textRes = R.string.activity_meeting_cancelled_by_exhibitor_detail,
                exhibitorName = exhibitorName
            )
            UnassignedMeetingKind.CANCELED_BY_ME -> buildDetails(
                titleRes = R.string.activity_meeting_cancel_title,
                textRes = R.string.activity_meeting_cancelled_detail,
                exhibitorName = exhibitorName
            )
            // Here the exhibitor name also formats the title, and the body gets the requester's
            // name first, then the exhibitor's, as positional arguments.
            UnassignedMeetingKind.REQUEST_RECEIVED -> MeetingMessage(
                title = provider.getString(R.string.activity_new_meeting_request, exhibitorName),
                body = provider.getString(
                    stringRes = R.string.activity_meeting_request_from_detail,
                    activity.requester().name(),exhibitorName
                )
            )
            UnassignedMeetingKind.SENT_ACCEPTED -> buildDetails(
                titleRes = R.string.activity_meeting_accepted_title,
                textRes = R.string.activity_meeting_accepted_detail,
                exhibitorName = exhibitorName
            )
            UnassignedMeetingKind.SENT_DECLINED -> buildDetails(
                titleRes = R.string.activity_meeting_declined_title,
                textRes = R.string.activity_meeting_was_declined_by_detail,
                exhibitorName = exhibitorName
            )
            // Uses the same body resource as the assigned REMINDER_BEFORE case, but formats it
            // directly with the exhibitor name instead of passing a participant to the generator.
            UnassignedMeetingKind.REMINDER_BEFORE ->  buildDetails(
                titleRes = R.string.activity_meeting_accepted_reminder_title,
                textRes = R.string.activity_meeting_reminder_for_detail,
                exhibitorName = exhibitorName
            )
            // Organizer confirmation uses neither name; both strings are read without arguments.
            UnassignedMeetingKind.CONFIRMED_BY_EVENT_ORGANIZER -> MeetingMessage(
                title = provider.getString(R.string.meeting_organizer_confirmation_received),
                body = provider.getString(R.string.activity_organizer_has_just_confirmed_meeting_detail)
            )
            UnassignedMeetingKind.INVITATION_REMINDER_BEFORE_EXPIRATION -> {
                // The expiry comes from the user's own participant entry; when that entry is
                // absent, null is passed on to the generator.
                meetingActivityUserDetailsGenerator.generateUserDetailsWithExpirationDate(
                    eventId = activity.meetingInfo().meetingData().eventId,
                    invitationExpiresAt = activity.meetingInfo().meetingData().userParticipant?.invitationExpirationDateTime
                )
            }
        }
    }

}
