/*
 * Describes a rescheduled meeting for display. It reuses the same time-text and location
 * generators as the regular meeting state, but it presents the result as the previous date and
 * place.
 */
package com.dravono.apps.core.ui.model.meetings

import app.meeting.RescheduledMeetingData
import dates.DateRange

class MeetingScheduleStatusGenerator(
    private val meetingLocationGenerator: MeetingLocationGenerator,
    private val timeTextGenerator: StartEndDateTimeTextWithZoneGenerator
) {

    suspend fun generate(meeting: RescheduledMeetingData?): MeetingScheduleStatus {
        // A missing reschedule returns early, before any timezone lookup or formatting.
        if (meeting == null) return MeetingScheduleStatus.NoSchedule

        val dateTimeFormat = timeTextGenerator.createDateFormat(
            eventId = meeting.eventId,
            dateRange = DateRange(
                start = meeting.startDate,
                end = meeting.endDate
            )
        )

        val location = meetingLocationGenerator.generateLocation(meeting.meetingPlace)

        // The rescheduled data fills the "previous" fields, so it is shown as the old time and
        // place.
        return MeetingScheduleStatus.Scheduled(
            previousDateAndTime = dateTimeFormat,
            previousLocation = location
        )
    }
}
