/*
 * Fetches the user's bookmarked on-demand sessions at community or event level, and both levels
 * page the same way through page(). Each call gives the query's data flow. To get the next page,
 * the caller passes the previous page's end cursor.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.MyVideosAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.MyVideosAtEventLevelQuery
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.Flow

/** The user's bookmarked on-demand sessions, a page at a time from the cursor after. */
class MyVideosApolloClient(private val apolloClient: ApolloClient) {

    fun getMyVideosAtCommunityLevel(communityId: String, after: String?): Flow<MyVideosAtCommunityLevelQuery.Data> =
        apolloClient.query(MyVideosAtCommunityLevelQuery(communityId, page(after))).toDataFlow()

    fun getMyVideosAtEventLevel(eventId: String, after: String?): Flow<MyVideosAtEventLevelQuery.Data> =
        apolloClient.query(MyVideosAtEventLevelQuery(eventId, page(after))).toDataFlow()

    /**
     * Both queries share this pagination input: PAGE_SIZE (20) items per page, with after left out
     * when null so that the first request starts at the top.
     */
    private fun page(after: String?) = Optional.present(
        Core_CursorPaginationInput(first = Optional.present(PAGE_SIZE), after = Optional.presentIfNotNull(after)),
    )

    private companion object {
        const val PAGE_SIZE = 20
    }
}
