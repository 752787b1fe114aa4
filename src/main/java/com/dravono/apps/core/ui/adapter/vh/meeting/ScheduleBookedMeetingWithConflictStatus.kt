/*
 * Pairs a scheduled booked meeting with whether it conflicts with the user's agenda.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

data class ScheduleBookedMeetingWithConflictStatus(
    val scheduleBookedMeeting: ScheduleBookedMeeting,
    val hasUserAgendaConflict: Boolean,
)
