package com.dravono.apps.core.data.model

/** One page of a paginated API list, with the cursors to the pages around it. */
data class ApiResponse<T>(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val previousCursor: String?,
    val nextCursor: String?,
    val totalCount: Int,
    val situationCursor: String?,
    val data: List<T>,
) {
    /** The same page with each item converted. */
    inline fun <R> map(transform: (T) -> R): ApiResponse<R> =
        ApiResponse(hasNextPage, hasPreviousPage, previousCursor, nextCursor, totalCount, situationCursor, data.map(transform))

    companion object {
        /** The whole list as one page. */
        fun <T> success(data: List<T>): ApiResponse<T> = ApiResponse(
            hasNextPage = false,
            hasPreviousPage = false,
            previousCursor = null,
            nextCursor = null,
            totalCount = data.size,
            situationCursor = null,
            data = data,
        )

        /** No items and no page after them: the seed that a loader's pages follow. */
        fun <T> empty(): ApiResponse<T> = ApiResponse(
            hasNextPage = false,
            hasPreviousPage = false,
            previousCursor = null,
            nextCursor = null,
            totalCount = 0,
            situationCursor = null,
            data = emptyList(),
        )
    }
}
