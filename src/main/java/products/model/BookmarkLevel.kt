package products.model

/** Where a product bookmark is kept: in the community, or in one event. */
sealed class BookmarkLevel {
    data object CommunityBookmarkLevel : BookmarkLevel()

    data class EventBookmarkLevel(val eventId: String) : BookmarkLevel()
}
