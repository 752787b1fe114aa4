/*
 * Builds the PastMeeting row for one meeting from three generators: date text, location text and
 * rating state. The meeting id is carried over unchanged. The calls run in order inside the
 * suspending convert, and none uses another's result.
 */
package com.dravono.apps.feature.people.person.converters

import javax.inject.Inject

import com.dravono.apps.core.ui.adapter.vh.meeting.PastMeeting
import com.dravono.apps.core.ui.model.meetings.MeetingLocationGenerator
import com.dravono.apps.core.ui.model.meetings.StartEndDateTimeTextWithZoneGenerator
import dates.DateRange
import app.meeting.MeetingData

class MeetingToPastMeetingConverter @Inject constructor(
    private val ratingStateGenerator: MeetingRatingStateConverter,
    private val meetingLocationGenerator: MeetingLocationGenerator,
    private val timeTextGenerator: StartEndDateTimeTextWithZoneGenerator,
) {
    suspend fun convert(meetingData: MeetingData): PastMeeting {
        val meetingId = meetingData.id
        val eventId = meetingData.eventId

        val date = timeTextGenerator.createDateFormat(
            eventId = eventId,
            dateRange = DateRange(meetingData.startDate, meetingData.endDate)
        )
        val location = meetingLocationGenerator.generateLocation(meetingData.meetingPlace)
        // A stored rating gives Editable, a confirmed past meeting gives MeetingRatingRated, and
        // any other meeting gives NotRated.
        val ratingState = ratingStateGenerator.toRatingState(meetingData)

        return PastMeeting(
            id = meetingId,
            date = date,
            location = location,
            rating = ratingState,
        )
    }
}
