package com.dravono.apps.core.ui.adapter.vh.meeting

import app.meeting.MeetingDataWithAgendaConflictStatus

/**
 * The steps of a participation change, as ScheduleBookedMeetingUseCase emits them.
 */
internal sealed class MeetingResultState {
    object Loading : MeetingResultState()
    object Empty : MeetingResultState()
    data class Success(val data: MeetingDataWithAgendaConflictStatus) : MeetingResultState()
}
