package com.dravono.apps.core.data.model.session

import mm.BookmarkScope

/**
 * A session's bookmark as the server returned it after a toggle, published to every screen
 * through SessionBookmarkStore.
 */
data class SessionBookmarkState(
    val sessionId: String,
    val isBookmarked: Boolean,
    val bookmarkScope: BookmarkScope,
)
