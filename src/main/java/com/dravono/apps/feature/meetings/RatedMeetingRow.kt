/*
 * List row holding a feedback state; withState builds a new row rather than mutating.
 */
package com.dravono.apps.feature.meetings

data class RatedMeetingRow(val state: FeedbackState) : MeetingItem() {
    fun withState(state: FeedbackState): RatedMeetingRow = RatedMeetingRow(state)
}
