/*
 * Picks the organizer's action section from the current user's participant status. PENDING gives
 * Join, while CONFIRMED, DECLINED, NO_SHOW and a missing user participant all give Invitation.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting.converters

import com.dravono.apps.core.ui.model.meetings.ActionSection
import app.meeting.MeetingData
import app.meeting.ParticipantStatus

class MyParticipantStatusConverter {
    fun convert(data: MeetingData): ActionSection {
        return when (data.userParticipant?.status) {
            ParticipantStatus.PENDING -> ActionSection.Join
            ParticipantStatus.CONFIRMED,
            ParticipantStatus.DECLINED,
            ParticipantStatus.NO_SHOW,
            -> ActionSection.Invitation
            null -> ActionSection.Invitation
        }
    }
}
