package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.MeetingDetailsQuery
import com.dravono.apps.android.coreapi.UpdateMeetingParticipationStatusMutation
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.first

/**
 * The meeting operations of the core API. Suspend methods wait for one operation's data; GraphQL
 * errors fail them with GraphQlException.
 */
class CoreMeetingApiClient(
    private val apiClient: ApolloClient,
) {

    suspend fun fetchMeetingDetails(meetingId: String): MeetingDetailsQuery.Data =
        apiClient.query(MeetingDetailsQuery(meetingId = meetingId)).toDataFlow().first()

    suspend fun updateMeetingParticipationStatus(participantId: String, going: Boolean): UpdateMeetingParticipationStatusMutation.Data =
        apiClient.executeMutation(UpdateMeetingParticipationStatusMutation(participantId = participantId, going = going))
}
