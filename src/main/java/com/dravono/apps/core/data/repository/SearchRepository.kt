/*
 * Contract for session search as flows: event-level results or community-level summaries. Each
 * comes in a first-page form and a form that continues from a DirectionsState cursor.
 */
package com.dravono.apps.core.data.repository

import paging.DirectionsState
import kotlinx.coroutines.flow.Flow
import search.SearchParams
import session.SessionListDomainData.SessionsAtCommunityLevel
import session.SessionListDomainData.SessionsAtEventLevel

interface SearchRepository {

    fun observeSearchResults(
        params: SearchParams,
        eventId: String
    ): Flow<SessionsAtEventLevel>

    /**
     * Continues the search from cursorData with the same params and event as the first page.
     */
    fun observeSearchResultsAfter(
        params: SearchParams,
        cursorData: DirectionsState,
        eventId: String
    ): Flow<SessionsAtEventLevel>

    fun observeSearchSummary(params: SearchParams): Flow<SessionsAtCommunityLevel>
    fun observeSearchSummaryAfter(
        params: SearchParams,
        cursorData: DirectionsState
    ): Flow<SessionsAtCommunityLevel>
}
