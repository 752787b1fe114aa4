package sessionbuttons

/**
 * The action buttons of a session's header: the main one, and the discussion and bookmark buttons
 * beside it. A null button is not shown.
 */
data class SessionButtonState(
    val main: SessionButtonAction?,
    val discussion: SessionButtonAction.Discussion?,
    val bookmark: SessionButtonAction.Bookmark?,
)

sealed class SessionButtonAction {
    /** Bookmarks, reserves a seat at, or schedules the session, as [type] says. */
    data class Bookmark(
        val type: BookmarkType,
        val bookmarked: Boolean,
        val enabled: Boolean,
    ) : SessionButtonAction()

    /** Opens the session's live discussion. */
    data class Discussion(val discussion: com.dravono.apps.core.data.model.general.Discussion) : SessionButtonAction()

    /** Joins the session's roundtable call; disabled outside its opening hours. */
    data class Call(val callEnabled: Boolean) : SessionButtonAction()
}

/** What bookmarking a session does: a plain bookmark, a seat reservation, or a place in the schedule. */
enum class BookmarkType {
    Bookmark,
    Reserve,
    AddToSchedule,
}
