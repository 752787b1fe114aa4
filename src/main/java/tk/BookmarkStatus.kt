package tk

/** How many exhibitors, products and on-demand videos the user bookmarked, and which lists show. */
data class BookmarkStatus(
    val exhibitorCount: Int,
    val productBookmarkCount: Int,
    val videoOnDemandCount: Int,
    val showExhibitor: Boolean,
    val showProduct: Boolean,
    val showSession: Boolean,
)
