package app.mapper

import pagination.PaginationInfo

/**
 * One page of a connection, with its page info.
 */
data class PaginatedData<T>(
    val items: List<T>,
    val pageInfo: PaginationInfo,
)
