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
    fun <R> map(transform: (T) -> R): ApiResponse<R> =
        ApiResponse(hasNextPage, hasPreviousPage, previousCursor, nextCursor, totalCount, situationCursor, data.map(transform))
}
