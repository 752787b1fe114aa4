/*
 * Adds the first slot available for rescheduling, if any, to a meeting with its conflict flag.
 */
package app.meeting

import meetings.MeetingSlot2

data class MeetingDetailWithReschedulableSlotAvailability(
    val meetingDataWithAgendaConflictStatus: MeetingDataWithAgendaConflictStatus,
    val firstAvailableSlotToReschedule: MeetingSlot2?
)
