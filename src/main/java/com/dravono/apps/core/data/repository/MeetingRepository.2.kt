package com.dravono.apps.core.data.repository

import app.meeting.MeetingAndRoundtableData
import app.meeting.MeetingData
import app.meeting.MeetingDataWithAgendaConflictStatus
import app.meeting.MeetingDetailWithReschedulableSlotAvailability
import app.meeting.MyMeetingsData
import app.meeting.UserAgendaConflictsData
import exhibitor.ExhibitorStatus
import participant.ParticipantMeeting
import mz.o_2
import kotlinx.coroutines.flow.Flow

/**
 * Meeting data contract. Suspend members return a single result per call, while Flow members keep
 * delivering values for as long as they are collected.
 */
interface MeetingRepository {

    suspend fun createMeeting(meetingId: String, description: String): MeetingData

    fun observeMeeting(eventId: String, meetingId: String): Flow<UserAgendaConflictsData>

    /**
     * meetingsLimit is nullable, and the contract puts no bound on it.
     */
    fun getMeetingsForParticipant(
        userId: String,
        eventId: String,
        eventPersonId: String,
        meetingsLimit: Int?
    ): Flow<ParticipantMeeting>

    fun observeMeetingCount(exhibitorId: String, eventId: String): Flow<Int>

    suspend fun getMeetingStatus(meetingId: String): MeetingDataWithAgendaConflictStatus

    fun observeUserStatus(eventId: String, userId: String): Flow<ExhibitorStatus>

    suspend fun getMeetingDetails(meetingId: String): MeetingAndRoundtableData

    suspend fun setParticipantGoing(participantId: String, going: Boolean): MeetingDataWithAgendaConflictStatus

    suspend fun deleteMeeting(meetingId: String)

    suspend fun getMeetingData(meetingId: String): MeetingDetailWithReschedulableSlotAvailability

    suspend fun hasMeetings(eventId: String): Boolean

    /**
     * Takes the whole detail object rather than an id, and returns an object of the same type.
     */
    suspend fun updateMeetingGoing(
        meetingData: MeetingDetailWithReschedulableSlotAvailability,
        going: Boolean
    ): MeetingDetailWithReschedulableSlotAvailability

    fun observeMeetingIds(): Flow<String>

    fun getMeetingPagingData(eventId: String): o_2<MyMeetingsData>

    fun observeExhibitorStatus(eventId: String, exhibitorId: String): Flow<ExhibitorStatus>

    suspend fun rateMeeting(
        meetingId: String,
        rating: Float
    ): MeetingDataWithAgendaConflictStatus
}
