/*
 * Maps the pager's direction state onto the core API's pagination input, one branch per
 * DirectionsState case. Because the when is used as an expression with no else branch, a new case
 * fails to compile until a branch is added.
 */
package com.dravono.apps.core.data.graphql

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import paging.DirectionsState

/** A page request as the core API's cursor pagination: first/after forward, last/before backward. */
class CursorDataToPaginationInputConverter {
    /**
     * With size 20 and a null cursor, CursorPagination sends first = 20 and leaves after absent,
     * which asks for the first page. NextCursorPagination always sets after, and
     * BackwardPagination switches to last/before.
     */
    fun convert(cursorData: DirectionsState): Core_CursorPaginationInput =
        when (cursorData) {
            is DirectionsState.CursorPagination -> Core_CursorPaginationInput(
                first = Optional.present(cursorData.size),
                after = Optional.presentIfNotNull(cursorData.cursor),
            )
            is DirectionsState.NextCursorPagination -> Core_CursorPaginationInput(
                first = Optional.present(cursorData.size),
                after = Optional.present(cursorData.cursor),
            )
            is DirectionsState.BackwardPagination -> Core_CursorPaginationInput(
                last = Optional.present(cursorData.size),
                before = Optional.present(cursorData.cursor),
            )
        }
}
