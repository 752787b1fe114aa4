package com.dravono.apps.core.data.repository

import app.mapper.PaginatedData
import app.meeting.MeetingData
import invitable.InvitableItem
import kotlinx.coroutines.flow.Flow

/** The people a new meeting may invite, and a meeting's participants updated (EmptyState implements it). */
interface MeetingInvitationRepository {
    fun getNewMeetingInvitablePeople(
        eventId: String,
        onlyConnectedOrRequestSent: Boolean,
        searchQuery: String,
        afterCursor: String?,
        limitPerPage: Int,
    ): Flow<PaginatedData<InvitableItem>>

    suspend fun updateMeetingParticipants(meetingId: String, participantIds: List<String>): MeetingData
}
