/*
 * A list row for a booked meeting with its conflict status and its start time in the setting's
 * zone.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingWithConflictStatus
import com.dravono.apps.core.ui.base.Identifiable
import java.time.ZonedDateTime

data class MeetingWrapper(
    val meeting: ScheduleBookedMeetingWithConflictStatus,
    override val startDateTimeInEventTimezoneSetting: ZonedDateTime
) : ListItem(), Identifiable {
    /**
     * The row id reuses the booked meeting's id.
     */
    override val id: String = meeting.scheduleBookedMeeting.meetingId
}
