package com.dravono.apps.feature.briledor.meet.meeting

import app.meeting.MeetingDataWithAgendaConflictStatus

/**
 * Private to this file; pairs meeting data with its MeetingWrapper.
 */
private class MeetingSectionPair(
    val meetingData: MeetingDataWithAgendaConflictStatus,
    val meetingSectionUi: MeetingWrapper,
)
