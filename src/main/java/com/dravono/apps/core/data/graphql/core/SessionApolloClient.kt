package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramAtCommunityLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramAtEventLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramWithConflictsAtCommunityLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramWithConflictsAtEventLevelMutation
import com.dravono.apps.core.graphql.executeMutation

/**
 * The session (planning) operations of the core API. Suspend methods wait for one mutation's
 * data; GraphQL errors fail them with GraphQlException.
 */
class SessionApolloClient(private val apiClient: ApolloClient) {

    suspend fun toggleBookmarkProgramAtEventLevel(sessionId: String, eventId: String): ToggleBookmarkProgramAtEventLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramAtEventLevelMutation(planningId = sessionId, eventId = eventId))

    suspend fun toggleBookmarkProgramAtCommunityLevel(sessionId: String): ToggleBookmarkProgramAtCommunityLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramAtCommunityLevelMutation(planningId = sessionId))

    suspend fun toggleBookmarkProgramWithConflictsAtCommunityLevel(sessionId: String): ToggleBookmarkProgramWithConflictsAtCommunityLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramWithConflictsAtCommunityLevelMutation(planningId = sessionId))

    suspend fun toggleBookmarkProgramWithConflictsAtEventLevel(sessionId: String, eventId: String): ToggleBookmarkProgramWithConflictsAtEventLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramWithConflictsAtEventLevelMutation(planningId = sessionId, eventId = eventId))
}
