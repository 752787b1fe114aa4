/*
 * Chooses the rating row. NO_SHOW is checked first, so it always gives MeetingNotHeld even when a
 * rating exists. Otherwise, an existing rating is converted as a Float and paired with the
 * confirmed-and-past flag; no rating gives null.
 */
package com.dravono.apps.feature.meetings.generators

import feedback.FeedbackConverter
import app.meeting.MeetingData
import app.meeting.MeetingStatus
import app.meeting.status.MeetingStatusChecker
import com.dravono.apps.feature.meetings.FeedbackState

class RatedMeetingItemGenerator(
    private val evaluator: MeetingStatusChecker,
    private val ratingFeedbackConverter: FeedbackConverter
) {

    fun createRatedItem(meetingData: MeetingData): FeedbackState? {
        val rating = meetingData.userRating
        return when {
            meetingData.meetingStatus == MeetingStatus.NO_SHOW -> FeedbackState.MeetingNotHeld
            rating != null -> FeedbackState.FeedbackExists(
                ratingFeedbackConverter.convert(rating.toFloat()),
                evaluator.isConfirmedAndPast(meetingData)
            )

            else -> null
        }
    }
}
