/*
 * Pages through the people a new meeting can invite, and replaces a meeting's participant list,
 * both through one Apollo client. The query gives a flow of data, while the mutation is awaited
 * once. Callers drive paging by passing each page's end cursor back as afterCursor, with a page
 * size they choose.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.NewMeetingInvitablePeopleQuery
import com.dravono.apps.android.coreapi.UpdateMeetingParticipantsMutation
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.Flow

/** The people a new meeting may invite, a page at a time, and a meeting's participants replaced. */
class MeetingInvitationApiClient(private val apiClient: ApolloClient) {

    /**
     * A blank searchQuery, such as "" or "  ", turns into present(null), so an explicit null
     * search is sent rather than left out. A null afterCursor is left out, so the first page
     * starts at the beginning.
     */
    fun newMeetingInvitablePeople(
        eventId: String,
        onlyConnectedOrRequestSent: Boolean,
        searchQuery: String,
        afterCursor: String?,
        limitPerPage: Int,
    ): Flow<NewMeetingInvitablePeopleQuery.Data> =
        apiClient.query(
            NewMeetingInvitablePeopleQuery(
                eventId = eventId,
                onlyConnectedOrRequestSent = onlyConnectedOrRequestSent,
                search = Optional.present(searchQuery.ifBlank { null }),
                pagination = Optional.present(
                    Core_CursorPaginationInput(first = Optional.present(limitPerPage), after = Optional.presentIfNotNull(afterCursor)),
                ),
            ),
        ).toDataFlow()

    /** A refused change comes back in the payload's errors. */
    suspend fun updateMeetingParticipants(meetingId: String, participantIds: List<String>): UpdateMeetingParticipantsMutation.Data =
        apiClient.executeMutation(UpdateMeetingParticipantsMutation(meetingId = meetingId, participantIds = participantIds))
}
