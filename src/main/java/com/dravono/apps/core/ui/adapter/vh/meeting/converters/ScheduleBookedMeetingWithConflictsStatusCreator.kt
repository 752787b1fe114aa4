/*
 * Builds a ScheduleMeetingCreator meeting and pairs it with the agenda-conflict flag, which passes
 * through unchanged. The function suspends while the meeting is created.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting.converters

import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingWithConflictStatus
import app.meeting.MeetingData

class ScheduleBookedMeetingWithConflictsStatusCreator(
    private val scheduleMeetingCreator: ScheduleMeetingCreator,
) {
    suspend fun createBookedMeetingWithConflictStatus(
        eventId: String,
        meetingData: MeetingData,
        hasUserAgendaConflict: Boolean,
    ): ScheduleBookedMeetingWithConflictStatus {
        val scheduleBookedMeeting = scheduleMeetingCreator.createMeeting(eventId, meetingData)
        return ScheduleBookedMeetingWithConflictStatus(
            scheduleBookedMeeting = scheduleBookedMeeting,
            hasUserAgendaConflict = hasUserAgendaConflict,
        )
    }
}
