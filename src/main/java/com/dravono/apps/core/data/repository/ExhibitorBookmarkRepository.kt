/*
 * Contract for bookmarking an exhibitor, suspending until the resulting SessionState is returned.
 */
package com.dravono.apps.core.data.repository

import exhibitor.BookmarkContext
import app.exhibitor.SessionState

interface ExhibitorBookmarkRepository {

    suspend fun bookmarkExhibitor(
        exhibitorId: String,
        bookmarkContext: BookmarkContext
    ): SessionState
}
