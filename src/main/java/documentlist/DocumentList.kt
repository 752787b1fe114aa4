package documentlist

/** A documents card: its rows, how many documents there are in all, and whether more can be listed. */
data class DocumentList(
    val items: List<DocumentItem>,
    val totalCount: Int,
    val hasMore: Boolean,
)
