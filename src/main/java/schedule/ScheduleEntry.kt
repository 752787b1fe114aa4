/*
 * Sealed kind of schedule element that always carries meeting data with its conflict status.
 */
package schedule

import app.meeting.MeetingDataWithAgendaConflictStatus

sealed class ScheduleEntry : ScheduleElement() {
    abstract val item: MeetingDataWithAgendaConflictStatus
}
