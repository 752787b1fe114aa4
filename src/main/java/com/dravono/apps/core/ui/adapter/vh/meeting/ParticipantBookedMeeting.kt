package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.core.ui.model.meetings.JoinButtonState
import com.dravono.apps.core.ui.model.meetings.MeetingLocation
import explanation.ExplanationItem
import p20.c_2

/**
 * Card data for one booked meeting. Null or empty explanations hide the explanations view in the
 * conflict card.
 */
data class ParticipantBookedMeeting(
    val meetingId: String,
    val eventId: String,
    val participantsText: String?,
    val meetingDateAndTime: String,
    val location: MeetingLocation,
    val joinButtonState: JoinButtonState,
    val status: MeetingStatus,
    val hasUserAgendaConflicts: Boolean,
    val expirationDateText: String?,
    val explanations: c_2<ExplanationItem>?,
)
