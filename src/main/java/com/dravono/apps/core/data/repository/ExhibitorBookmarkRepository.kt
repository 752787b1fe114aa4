package com.dravono.apps.core.data.repository

import app.exhibitor.ExhibitorBookmarkContext
import app.exhibitor.SessionState

interface ExhibitorBookmarkRepository {

    /**
     * Returns the SessionState that results from bookmarking in the given context.
     */
    suspend fun bookmarkExhibitor(
        exhibitorId: String,
        bookmarkContext: ExhibitorBookmarkContext
    ): SessionState
}
