/*
 * Three feedback cases for a meeting: no feedback given yet, an existing rating that may be
 * editable, or the meeting was not held.
 */
package com.dravono.apps.feature.meetings

import app.meeting.MeetingRating

sealed class FeedbackState {
    data object GiveFeedback : FeedbackState()

    data class FeedbackExists(
        val feedback: MeetingRating,
        val editable: Boolean
    ) : FeedbackState()

    data object MeetingNotHeld : FeedbackState()
}
