package exhibitor

/** Where an exhibitor bookmark is kept: in one event, or in the exhibitor's community. */
sealed class BookmarkContext {
    data class Event(val eventId: String) : BookmarkContext()

    data object Community : BookmarkContext()
}
