package mm

/** The level a session bookmark was toggled at. */
sealed class BookmarkScope {
    data class EventScope(val eventId: String) : BookmarkScope()

    data object CommunityScope : BookmarkScope()
}
