/*
 * Carries what one booked meeting needs for display: ids, header and time strings, location,
 * join-button and action-section states, participants, and nullable participant text, status,
 * expiration text and explanations.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import kotlinx.collections.immutable.ImmutableList
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.MeetingStatus
import com.dravono.apps.core.ui.model.meetings.ActionSection
import com.dravono.apps.core.ui.model.meetings.JoinButtonState
import com.dravono.apps.feature.meetings.MeetingLocation
import com.dravono.apps.core.ui.model.meetings.MeetingParticipantsState
import explanation.ExplanationItem

/**
 * As a data class, its equality, hashCode and copy cover all twelve properties.
 */
data class ScheduleBookedMeeting(
    val meetingId: String,
    val eventId: String,
    val headerText: String,
    val participantsText: String?,
    val meetingTime: String,
    val location: MeetingLocation,
    val joinButtonState: JoinButtonState,
    val meetingStatus: MeetingStatus?,
    val myParticipantStatusActionSection: ActionSection,
    val participants: MeetingParticipantsState,
    val expirationDateText: String?,
    val explanations: ImmutableList<ExplanationItem>?
)
