package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.feature.meetings.MeetingLocation

/**
 * A past meeting as its card shows it: when (in the event's zone), where, with whom, and its rating
 * or the prompt to rate it; feedbackEditable once the user asked to change the feedback.
 */
data class PastMeeting(
    val id: String,
    val date: String,
    val location: MeetingLocation,
    val rating: MeetingRatingState,
    val participantsText: String? = null,
    val feedbackEditable: Boolean = false,
)
