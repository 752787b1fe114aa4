package app.exhibitor

import exhibitor.BookmarkContext

/** An exhibitor's bookmark as the server answered it, in the context where it was toggled. */
data class SessionState(
    val exhibitorId: String,
    val bookmarked: Boolean,
    val bookmarkContext: BookmarkContext,
)
