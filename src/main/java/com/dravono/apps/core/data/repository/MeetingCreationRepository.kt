package com.dravono.apps.core.data.repository

import app.meeting.MeetingCreationParams
import app.meeting.MeetingData
import app.meeting.RescheduleMeetingParams

/** Books a meeting in a slot, or moves one to another slot. */
interface MeetingCreationRepository {
    suspend fun createMeeting(params: MeetingCreationParams): MeetingData

    suspend fun rescheduleMeeting(params: RescheduleMeetingParams): MeetingData
}
