/*
 * Decides whether a finished meeting is still open for the user to rate by combining a time
 * window, the absence of a rating and the status checker's verdict.
 */
package com.dravono.apps.feature.people.person.meeting

import javax.inject.Inject

import app.meeting.MeetingData
import app.meeting.status.MeetingStatusChecker
import com.dravono.apps.core.common.DateProvider

class RecentUnratedMeetingChecker @Inject constructor(
    private val meetingRatableEvaluator: MeetingStatusChecker,
    private val dateProvider: DateProvider,
) {

    private companion object {
        const val DEFAULT_RATE_WINDOW = 7L
    }

    /**
     * isAfter is strict: with now at noon on day 10, a meeting ending at noon on day 3 is already
     * outside the window.
     */
    fun isRatable(meeting: MeetingData): Boolean {
        // allow ratings from 7 days
        return meeting.endDate.isAfter(dateProvider.now().minusDays(DEFAULT_RATE_WINDOW)) &&
                meeting.userRating == null &&
                meetingRatableEvaluator.isConfirmedAndPast(meeting)
    }
}
