/*
 * Holds one booked meeting already formatted for display. Participants text, expiration text and
 * explanations are nullable and may be missing.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.core.ui.model.meetings.JoinButtonState
import com.dravono.apps.feature.meetings.MeetingLocation
import kotlinx.collections.immutable.ImmutableList
import explanation.ExplanationItem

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
    val explanations: ImmutableList<ExplanationItem>?,
)
