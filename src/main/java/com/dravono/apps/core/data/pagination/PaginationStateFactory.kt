/*
 * Maps the first-page flag, next-page availability and an optional error to the matching
 * PaginationState, with the error taking priority.
 */
package com.dravono.apps.core.data.pagination

internal object PaginationStateFactory {

    fun pageStateFor(nextPageAvailable: Boolean): PaginationState {
        return if (nextPageAvailable) {
            PaginationState.NextPage
        } else {
            PaginationState.NoNextPage
        }
    }

    fun loadingStateFor(loadingFirstPage: Boolean): PaginationState {
        return if (loadingFirstPage) {
            PaginationState.LoadingFirstPage
        } else {
            PaginationState.LoadingNextPage
        }
    }

    fun resultStateFor(
        loadingFirstPage: Boolean,
        nextPageAvailable: Boolean,
        error: Throwable?
    ): PaginationState {
        // A null error counts as success, so only next-page availability decides the state: for
        // example, (true, false, null) yields NoNextPage, whatever the first-page flag is.
        return if (error == null) {
            pageStateFor(nextPageAvailable)

        } else {
            errorStateFor(loadingFirstPage, error)
        }
    }

    /**
     * The throwable is kept unchanged in either error state, which is chosen only by whether the
     * first page was loading.
     */
    fun errorStateFor(firstPage: Boolean, throwable: Throwable): PaginationState {
        return if (firstPage) {
            PaginationState.LoadingInitialDataError(throwable)
        } else {
            PaginationState.LoadingNextPageDataError(throwable)
        }
    }
}
