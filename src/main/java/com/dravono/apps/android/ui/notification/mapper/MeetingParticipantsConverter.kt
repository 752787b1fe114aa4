/*
 * Regroups a meeting's organizer, its full participant list and the user's own participant entry
 * into MeetingParticipantDetails. It pairs them with the participant who triggered the activity,
 * which may be null. No lookup or filtering takes place.
 */
package com.dravono.apps.android.ui.notification.mapper

import app.meeting.MeetingData
import app.meeting.MeetingParticipantDetails
import app.meeting.Participant
import com.dravono.apps.core.ui.model.meetings.MeetingActivityParticipantDetails

class MeetingParticipantsConverter {
    fun convert(
        meeting: MeetingData,
        triggeredByParticipant: Participant?,
    ): MeetingActivityParticipantDetails =
        MeetingActivityParticipantDetails(
            meetingParticipantDetails =
                MeetingParticipantDetails(
                    organizer = meeting.meetingOrganizer,
                    allParticipants = meeting.meetingParticipants,
                    userParticipant = meeting.userParticipant,
                ),
            participantWhoTriggeredAction = triggeredByParticipant,
        )
}
