package com.dravono.apps.feature.people.person.converters

import com.dravono.apps.core.ui.adapter.vh.meeting.Meeting2
import com.dravono.apps.core.ui.model.meetings.MeetingLocationGenerator
import com.dravono.apps.core.ui.model.meetings.StartEndDateTimeTextWithZoneGenerator
import dates.DateRange
import app.meeting.MeetingData

class MeetingToPastMeetingConverter(
    private val ratingStateGenerator: MeetingRatingStateConverter,
    private val meetingLocationGenerator: MeetingLocationGenerator,
    private val timeTextGenerator: StartEndDateTimeTextWithZoneGenerator,
) {
    /**
     * Builds one past-meeting item; the date text, location and rating state each come from the
     * injected generators.
     */
    suspend fun convert(meetingData: MeetingData): Meeting2 {
        val meetingId = meetingData.meetingId
        val eventId = meetingData.eventId

        // The date text is built from one range covering both the start and end of the meeting.
        val date = timeTextGenerator.createDateFormat(
            timeZoneId = eventId,
            dateRange = DateRange(meetingData.startDate, meetingData.endDate)
        )
        val location = meetingLocationGenerator.generateLocation(meetingData.meetingPlace)
        val ratingState = ratingStateGenerator.toRatingState(meetingData)

        return Meeting2(
            meetingId = meetingId,
            date = date,
            location = location,
            ratingState = ratingState,
        )
    }
}
