/*
 * Returns the not-rated header only when MeetingStatusChecker reports the meeting as confirmed and
 * past and the user has no rating. Otherwise it returns null and no row is added.
 */
package com.dravono.apps.feature.meetings.generators

import app.meeting.MeetingData
import app.meeting.status.MeetingStatusChecker
import com.dravono.apps.feature.meetings.HeaderForNotRatedMeeting

class NotRatedMeetingItemGenerator(private val evaluator: MeetingStatusChecker) {

    fun createNotRatedItem(meetingData: MeetingData): HeaderForNotRatedMeeting? {
        return if (evaluator.isConfirmedAndPast(
                meetingData
            ) && meetingData.userRating == null
        ) HeaderForNotRatedMeeting else null
    }
}
