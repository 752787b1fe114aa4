/*
 * Chooses how a meeting's rating area is shown, from the user's stored rating and the meeting's
 * status. A stored rating becomes an editable feedback state. Without one, a confirmed past
 * meeting gives a rated state where organizers may mark the meeting as not held. Any other meeting
 * is not rated.
 */
package com.dravono.apps.feature.people.person.converters

import javax.inject.Inject

import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingRatingState
import feedback.FeedbackConverter
import app.meeting.MeetingData
import app.meeting.MeetingRoleChecker
import app.meeting.status.MeetingStatusChecker

class MeetingRatingStateConverter @Inject constructor(
    private val meetingOrganizerValidator: MeetingRoleChecker,
    private val meetingRatableEvaluator: MeetingStatusChecker,
    private val feedbackConverter: FeedbackConverter,
) {
    fun toRatingState(meetingData: MeetingData): MeetingRatingState {
        val feedbackRating = meetingData.userRating?.toFloat()
        val isConfirmedAndPast = meetingRatableEvaluator.isConfirmedAndPast(meetingData)
        return when {
            // Checked first, so a rated meeting is Editable even when it is not confirmed and
            // past; canEditFeedback is then false.
            feedbackRating != null -> {
                MeetingRatingState.Editable(
                    feedback = feedbackConverter.convert(feedbackRating),
                    canEditFeedback = meetingRatableEvaluator.isConfirmedAndPast(meetingData)
                )
            }
            isConfirmedAndPast -> {
                MeetingRatingState.MeetingRatingRated(
                    canMarkNotHeld = meetingOrganizerValidator.isUserOrganizer(meetingData)
                )
            }
            else -> {
                MeetingRatingState.NotRated
            }
        }
    }
}
