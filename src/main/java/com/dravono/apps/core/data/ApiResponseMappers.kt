/*
 * Converts a paginated result into an ApiResponse, copying its page info and items, with null
 * passed between them.
 */
package com.dravono.apps.core.data

import app.mapper.PaginatedData
import com.dravono.apps.core.data.model.ApiResponse

fun <T> PaginatedData<T>.toModel(): ApiResponse<T> {
    return ApiResponse(
        pageInfo.hasNextPage,
        pageInfo.hasPreviousPage,
        pageInfo.startCursor,
        pageInfo.endCursor,
        pageInfo.totalCount,
        null,
        items
    )
}
