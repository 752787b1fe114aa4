/*
 * Pairs the roundtable call config with the meeting it was built for, as returned by
 * JoinRoundtableUseCase.
 */
package com.dravono.apps.feature.meetings.logic

import app.meeting.MeetingDataWithAgendaConflictStatus
import app.call.vonage.VonageVideoConfig

data class VideoConfigAndMeetingToUpdate(
    val videoConfig: VonageVideoConfig,
    val meetingToUpdate: MeetingDataWithAgendaConflictStatus
)
