/*
 * Reads one venue location of an event, suspending until the query's first data arrives.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.EventLocationQuery
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.first

/** An event's venue locations from the core API. */
class CoreLocationsApi(private val apiClient: ApolloClient) {

    /**
     * Both ids are required; later emissions of the flow are dropped once first() returns.
     */
    suspend fun getEventLocation(eventId: String, locationId: String): EventLocationQuery.Data =
        apiClient.query(EventLocationQuery(eventId = eventId, locationId = locationId)).toDataFlow().first()
}
