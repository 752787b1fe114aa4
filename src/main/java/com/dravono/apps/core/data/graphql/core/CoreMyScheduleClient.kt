/*
 * Builds the two schedule queries and gives back the data flow of each. The community query is
 * paged by cursor with a fixed page size. The event query sends only the event id and has no
 * paging input. The class keeps no state beyond the Apollo client it is given.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.MyScheduleAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.MyScheduleAtEventLevelQuery
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.Flow

/** The user's schedule: their agenda in an event, or their sessions of a community a page at a time. */
class CoreMyScheduleClient(private val apolloClient: ApolloClient) {

    /**
     * Send the previous page's end cursor as after. presentIfNotNull leaves a null cursor out of
     * the request, so a call with after = null asks for the first PAGE_SIZE (20) items.
     */
    fun getMyScheduleAtCommunityLevel(communityId: String, after: String?): Flow<MyScheduleAtCommunityLevelQuery.Data> =
        apolloClient.query(
            MyScheduleAtCommunityLevelQuery(
                communityId,
                Optional.present(Core_CursorPaginationInput(first = Optional.present(PAGE_SIZE), after = Optional.presentIfNotNull(after))),
            ),
        ).toDataFlow()

    fun getMyScheduleAtEventLevel(eventId: String): Flow<MyScheduleAtEventLevelQuery.Data> =
        apolloClient.query(MyScheduleAtEventLevelQuery(eventId)).toDataFlow()

    private companion object {
        const val PAGE_SIZE = 20
    }
}
