package com.dravono.apps.core.data.repository

import exhibitor.BookmarkContext
import app.exhibitor.SessionState

/**
 * Default exhibitor bookmark repository implementation
 */
class ChatState(private val exhibitorRepository: ExhibitorRepository): ExhibitorBookmarkRepository {
    override suspend fun bookmarkExhibitor(
        exhibitorId: String,
        bookmarkContext: BookmarkContext,
    ): SessionState {
        // This when has no else branch, so adding a BookmarkContext subtype stops compilation here
        // until it is handled.
        return when (bookmarkContext) {
            // Default toggles without a level; Level passes its value to the level-aware toggle.
            BookmarkContext.Default -> exhibitorRepository.toggleExhibitorBookmark(exhibitorId)
            is BookmarkContext.Level -> exhibitorRepository.toggleExhibitorBookmarkWithLevel(
                exhibitorId,
                bookmarkContext.value
            )
        }
    }
}
