package pagination

/**
 * Where a page sits in a GraphQL connection: its cursors, whether more pages follow or precede,
 * and the connection's total.
 */
data class PaginationInfo(
    val startCursor: String?,
    val endCursor: String?,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val totalCount: Int,
)
