package com.dravono.apps.core.data

import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.core.data.model.ApiResponse

/**
 * Converts PageInfo to ApiResponse.
 * Handles null pageInfo by using default values (hasNextPage=false, hasPreviousPage=false, totalCount=0).
 */
fun <T : Any> PageInfo?.toPageResult(data: List<T>): ApiResponse<T> {
    // previousCursor and situationCursor are always null; only the forward cursor is carried over.
    // A null receiver gives an empty page with totalCount 0.
    return ApiResponse(
        hasNextPage = this?.hasNextPage == true,
        hasPreviousPage = this?.hasPreviousPage == true,
        previousCursor = null,
        nextCursor = this?.nextCursor,
        totalCount = this?.totalEdges ?: 0,
        situationCursor = null,
        data = data
    )
}

/**
 * Converts PageInfoBis to ApiResponse.
 *
 * @param data The list of items for the current page
 * @param totalCount Optional explicit total count. If negative, falls back to data.size.
 */
fun <T : Any> PageInfoBis?.toPageResultWithCount(data: List<T>, totalCount: Int = -1): ApiResponse<T> {
    // Example: totalCount -1 with 20 items gives 20; an explicit 0 stays 0 rather than falling
    // back to data.size.
    return ApiResponse(
        hasNextPage = this?.hasNextPage == true,
        hasPreviousPage = this?.hasPreviousPage == true,
        nextCursor = this?.endCursor,
        previousCursor = this?.startCursor,
        situationCursor = null,
        totalCount = if (totalCount >= 0) totalCount else data.size,
        data = data
    )
}
