package com.dravono.apps.core.ui.adapter.vh.meeting

import app.meeting.MeetingDataWithAgendaConflictStatus

/**
 * Private, so only code in this file can create or match these states.
 */
private sealed class MeetingResultState {
    object Loading : MeetingResultState()
    object Empty : MeetingResultState()
    data class Success(val data: MeetingDataWithAgendaConflictStatus) : MeetingResultState()
}
