/*
 * Reads and updates meeting invitation data through a GraphQL API client. Invitable people come
 * back as a flow whose results are converted to paginated items on the IO dispatcher. Participant
 * updates are sent in one suspend call, their payload errors are handed to the error converter,
 * and the returned meeting is then mapped to MeetingData.
 */
package com.dravono.apps.core.data.repository

import app.meeting.MeetingData
import app.mapper.PaginatedData
import app.meeting.MeetingDataMapper
import com.dravono.apps.core.data.graphql.GraphqlResponseErrorConverter
import com.dravono.apps.core.data.graphql.core.MeetingInvitationApiClient
import com.dravono.apps.core.graphql.GraphqlErrorException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import invitable.InvitableItem
import invitation.InvitablePeopleConverter

class EmptyState(
    private val meetingInvitationApiClient: MeetingInvitationApiClient,
    private val invitablePeopleConverter: InvitablePeopleConverter,
    private val graphqlResponseErrorConverter: GraphqlResponseErrorConverter,
    private val meetingDetailsQueryConverter: MeetingDataMapper,
    private val ioDispatcher: CoroutineDispatcher
) : MeetingInvitationRepository {

    override fun getNewMeetingInvitablePeople(
        eventId: String,
        onlyConnectedOrRequestSent: Boolean,
        searchQuery: String,
        afterCursor: String?,
        limitPerPage: Int
    ): Flow<PaginatedData<InvitableItem>> =
        meetingInvitationApiClient.newMeetingInvitablePeople(
            eventId,
            onlyConnectedOrRequestSent,
            searchQuery,
            afterCursor,
            limitPerPage
        )
            .map { data ->
                val draft = requireNotNull(data.event.invitablePeople)
                // If invitablePeople is null on the event, requireNotNull throws inside the flow,
                // so collectors receive an IllegalArgumentException.
                invitablePeopleConverter.convert(draft.meetingInvitablePeopleConnection)
            }
            .flowOn(ioDispatcher)
    @Throws(GraphqlErrorException::class)
    override suspend fun updateMeetingParticipants(
        meetingId: String,
        participantIds: List<String>
    ): MeetingData {
        val data = meetingInvitationApiClient.updateMeetingParticipants(meetingId, participantIds)
        val errors = data.response.errors?.map { it.payloadError }
        // Payload errors reach the converter before the meeting is read, and a null errors list is
        // passed on as null.
        graphqlResponseErrorConverter.handleErrors(errors)
        // If the response has no meeting, requireNotNull throws an IllegalArgumentException.
        val draft = requireNotNull(data.response.meeting)
        return meetingDetailsQueryConverter.convertMeeting(draft.meeting)
    }
}
