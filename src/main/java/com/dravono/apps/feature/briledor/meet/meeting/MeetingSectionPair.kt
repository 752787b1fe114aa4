package com.dravono.apps.feature.briledor.meet.meeting

import app.meeting.MeetingDataWithAgendaConflictStatus

/**
 * Pairs meeting data with its MeetingWrapper.
 */
internal class MeetingSectionPair(
    val meetingData: MeetingDataWithAgendaConflictStatus,
    val meetingSectionUi: MeetingWrapper,
)
