package com.dravono.apps.core.data.repository

import al.CursorData
import kotlinx.coroutines.flow.Flow
import mm.SearchSessionResults
import pl.SearchParams

interface SearchRepository {

    fun observeSearchResults(
        params: SearchParams,
        eventId: String?
    ): Flow<SearchSessionResults.Page>

    /**
     * Continues from cursorData; observeSearchResults fetches the first page.
     */
    fun observeSearchResultsAfter(
        params: SearchParams,
        cursorData: CursorData,
        eventId: String?
    ): Flow<SearchSessionResults.Page>

    /**
     * Summary variants take no eventId, unlike the page searches.
     */
    fun observeSearchSummary(params: SearchParams): Flow<SearchSessionResults.Summary>
    fun observeSearchSummaryAfter(
        params: SearchParams,
        cursorData: CursorData
    ): Flow<SearchSessionResults.Summary>
}
