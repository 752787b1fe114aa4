package com.dravono.apps.core.data.model.session

import com.dravono.apps.core.data.model.Bookmark
import javax.inject.Inject

/** Puts a session's new bookmark into its context; a session that can't be bookmarked stays as it is. */
class SessionContextEditor @Inject constructor() {

    fun withBookmark(isBookmarked: Boolean, sessionContext: SessionContext): SessionContext {
        if (sessionContext.bookmark == Bookmark.Unavailable) return sessionContext
        val bookmark = Bookmark.BookmarkState.Bookmarked(isBookmarked)
        return when (sessionContext) {
            is SessionContext.Community -> sessionContext.copy(bookmark = bookmark)
            is SessionContext.Event -> sessionContext.copy(bookmark = bookmark)
        }
    }
}
