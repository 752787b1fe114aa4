package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.EventBasicInfoQuery
import com.dravono.apps.android.coreapi.EventStatsInfoQuery
import com.dravono.apps.android.coreapi.EventWithCommunitiesQuery
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.EventStatsInfo
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The core API's reads of one event: its basic info, its stats (dates, the user's standing,
 * support slots) and the event with its community.
 */
class CoreEventApiClient(private val apolloClient: ApolloClient) {

    fun getEventBasicInfo(eventId: String): Flow<EventBasicInfo> =
        apolloClient.query(EventBasicInfoQuery(eventId = eventId)).toDataFlow().map { it.event.eventBasicInfo }

    fun getEventStatsInfo(eventId: String): Flow<EventStatsInfo> =
        apolloClient.query(EventStatsInfoQuery(eventId = eventId)).toDataFlow().map { it.event.eventStatsInfo }

    fun getEventWithCommunityInfo(eventId: String): Flow<EventWithCommunitiesQuery.Data> =
        apolloClient.query(EventWithCommunitiesQuery(eventId = eventId)).toDataFlow()
}
