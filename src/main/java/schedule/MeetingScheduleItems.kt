package schedule

import app.meeting.MeetingDataWithAgendaConflictStatus

/** A meeting of the user's agenda booked with an exhibitor they are a member of. */
data class ExhibitorMeetingScheduleItem(
    override val item: MeetingDataWithAgendaConflictStatus,
) : ScheduleEntry()

/** A meeting of the user's agenda that they take part in themselves. */
data class UserMeetingScheduleItem(
    override val item: MeetingDataWithAgendaConflictStatus,
) : ScheduleEntry()
