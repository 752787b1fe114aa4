package com.dravono.apps.core.ui.adapter.vh.meeting

import app.meeting.MeetingRating

/**
 * The rating part of a past meeting's card: the feedback given, the prompt to rate, or nothing.
 */
sealed class MeetingRatingState {
    /** Feedback already given; it can be changed while the meeting counts as held. */
    data class Editable(val feedback: MeetingRating, val canEditFeedback: Boolean) : MeetingRatingState()

    /** A held meeting not rated yet; the organizer can also mark it as not held. */
    data class MeetingRatingRated(val canMarkNotHeld: Boolean) : MeetingRatingState()

    data object NotRated : MeetingRatingState()
}
