package com.dravono.apps.feature.bravano.details

import app.meeting.MeetingDataWithAgendaConflictStatus
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting

/** A booked meeting of the page: the loaded meeting (with its conflict flag) and its card. */
data class MeetingEntry(
    val meeting: MeetingDataWithAgendaConflictStatus,
    val bookedMeeting: ParticipantBookedMeeting,
)
