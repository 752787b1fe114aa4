package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.SessionListAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionListAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionListCursorAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionListCursorAtEventLevelQuery
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramAtCommunityLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramAtEventLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramWithConflictsAtCommunityLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramWithConflictsAtEventLevelMutation
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_DateRangeInput
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.Flow
import pl.EventFilterGenerator
import search.SearchParams

/**
 * The session (planning) operations of the core API. Suspend methods wait for one mutation's
 * data and flows give a query's data; GraphQL errors fail them with GraphQlException.
 */
class SessionApolloClient(
    private val apiClient: ApolloClient,
    private val eventFilterGenerator: EventFilterGenerator,
) {

    /** The first session of the agenda that has not ended at params.dateTime, with its cursors. */
    fun fetchSessionListCursorAtEventLevel(params: SearchParams, eventId: String): Flow<SessionListCursorAtEventLevelQuery.Data> =
        apiClient.query(
            SessionListCursorAtEventLevelQuery(
                viewId = params.viewId,
                eventId = eventId,
                search = Optional.presentIfNotNull(params.query),
                filters = Optional.present(eventFilterGenerator.toFilterInput(params.filters)),
                aggregationIds = aggregationIds(params),
                after = params.dateTime,
            ),
        ).toDataFlow()

    fun fetchSessionListAtEventLevel(
        params: SearchParams,
        eventId: String,
        pagination: Core_CursorPaginationInput,
        dateRange: Core_DateRangeInput?,
    ): Flow<SessionListAtEventLevelQuery.Data> =
        apiClient.query(
            SessionListAtEventLevelQuery(
                viewId = params.viewId,
                eventId = eventId,
                search = Optional.presentIfNotNull(params.query),
                filters = Optional.present(eventFilterGenerator.toFilterInput(params.filters)),
                aggregationIds = aggregationIds(params),
                pagination = Optional.present(pagination),
                dateRange = Optional.presentIfNotNull(dateRange),
            ),
        ).toDataFlow()

    fun fetchSessionListCursorAtCommunityLevel(params: SearchParams): Flow<SessionListCursorAtCommunityLevelQuery.Data> =
        apiClient.query(
            SessionListCursorAtCommunityLevelQuery(
                viewId = params.viewId,
                search = Optional.presentIfNotNull(params.query),
                filters = Optional.present(eventFilterGenerator.toFilterInput(params.filters)),
                aggregationIds = aggregationIds(params),
                after = params.dateTime,
            ),
        ).toDataFlow()

    fun fetchSessionListAtCommunityLevel(
        params: SearchParams,
        pagination: Core_CursorPaginationInput,
        dateRange: Core_DateRangeInput?,
    ): Flow<SessionListAtCommunityLevelQuery.Data> =
        apiClient.query(
            SessionListAtCommunityLevelQuery(
                viewId = params.viewId,
                search = Optional.presentIfNotNull(params.query),
                filters = Optional.present(eventFilterGenerator.toFilterInput(params.filters)),
                aggregationIds = aggregationIds(params),
                pagination = Optional.present(pagination),
                dateRange = Optional.presentIfNotNull(dateRange),
            ),
        ).toDataFlow()

    /** The tab's aggregation; the empty aggregation (no tabs) filters nothing. */
    private fun aggregationIds(params: SearchParams): Optional<List<String>?> =
        Optional.presentIfNotNull(params.aggregationIds.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() })

    suspend fun toggleBookmarkProgramAtEventLevel(sessionId: String, eventId: String): ToggleBookmarkProgramAtEventLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramAtEventLevelMutation(planningId = sessionId, eventId = eventId))

    suspend fun toggleBookmarkProgramAtCommunityLevel(sessionId: String): ToggleBookmarkProgramAtCommunityLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramAtCommunityLevelMutation(planningId = sessionId))

    suspend fun toggleBookmarkProgramWithConflictsAtCommunityLevel(sessionId: String): ToggleBookmarkProgramWithConflictsAtCommunityLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramWithConflictsAtCommunityLevelMutation(planningId = sessionId))

    suspend fun toggleBookmarkProgramWithConflictsAtEventLevel(sessionId: String, eventId: String): ToggleBookmarkProgramWithConflictsAtEventLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramWithConflictsAtEventLevelMutation(planningId = sessionId, eventId = eventId))
}
