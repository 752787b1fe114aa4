/*
 * Wraps a booked meeting and its conflict status as a timed schedule item. It exposes the given
 * start and end times and takes its id from the meeting.
 */
package com.dravono.apps.feature.briledor.schedule

import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingWithConflictStatus
import com.dravono.apps.core.ui.base.Identifiable
import java.time.ZonedDateTime

internal data class MeetingWithConflictStatusWrapper(
    val meetingWithConflictStatus: ScheduleBookedMeetingWithConflictStatus,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime
) : TimedScheduleItem(), Identifiable {

    /**
     * The id is the meetingId of the wrapped booked meeting.
     */
    override val id = meetingWithConflictStatus.scheduleBookedMeeting.meetingId
    override val start: ZonedDateTime
        get() = startDateTime
    override val end: ZonedDateTime
        get() = endDateTime
}
