package com.dravono.apps.core.data.pagination

/**
 * Every loader emission carries one of these. The two error states hold the throwable that ended
 * the fetch.
 */
sealed class PaginationState {
    /**
     * No more pages to fetch
     */
    object NoNextPage : PaginationState()

    /**
     * More pages could be fetched
     */
    object NextPage : PaginationState()

    /**
     * fetching first page
     */
    object LoadingFirstPage : PaginationState()

    /**
     * Data error when fetching first page
     */
    data class LoadingInitialDataError(val throwable: Throwable) : PaginationState()

    /**
     * fetching more pages than first
     */
    object LoadingNextPage : PaginationState()

    /**
     * Data error when fetching more pages
     */
    data class LoadingNextPageDataError(val throwable: Throwable) : PaginationState()
}
