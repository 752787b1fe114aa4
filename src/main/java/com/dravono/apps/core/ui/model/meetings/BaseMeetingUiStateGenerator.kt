/*
 * Builds the UI state for one meeting from three generators: a title, start and end time text, and
 * a location. The call suspends because the time text may need the event's timezone setting.
 */
package com.dravono.apps.core.ui.model.meetings

import app.meeting.MeetingData
import dates.DateRange

class BaseMeetingUiStateGenerator(
    private val meetingLocationGenerator: MeetingLocationGenerator,
    private val timeTextGenerator: StartEndDateTimeTextWithZoneGenerator,
    private val participantsTextGenerator: MeetingTitleGenerator
) {

    suspend fun createUiState(
        meeting: MeetingData
    ): MeetingUiState {
        val title = participantsTextGenerator.generateTitle(meeting)
        // The meeting's start and end are wrapped into one DateRange. The range is formatted in
        // the context of the meeting's event.
        val dateFormat = timeTextGenerator.createDateFormat(
            eventId = meeting.eventId,
            dateRange = DateRange(
                start = meeting.startDate,
                end = meeting.endDate
            )
        )
        val meetingLocation = meetingLocationGenerator.generateLocation(meetingPlace = meeting.meetingPlace)

        return MeetingUiState(
            title = title,
            startEndDateTimeText = dateFormat,
            location = meetingLocation
        )
    }
}
