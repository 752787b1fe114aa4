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
            // A community bookmark toggles without a level; an event one passes its event as the level.
            BookmarkContext.Community -> exhibitorRepository.toggleExhibitorBookmark(exhibitorId)
            is BookmarkContext.Event -> exhibitorRepository.toggleExhibitorBookmarkWithLevel(
                exhibitorId,
                bookmarkContext.eventId
            )
        }
    }
}
