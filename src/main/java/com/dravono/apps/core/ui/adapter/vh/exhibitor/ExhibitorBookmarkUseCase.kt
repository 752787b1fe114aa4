/*
 * Every entry point ends in toggle(SessionState), which gets the new state from
 * ExhibitorBookmarkRepository and publishes it on ExhibitorBookmarkCommunicator before returning
 * it. The Exhibitor overload builds that state from the exhibitor's context. It then emits one
 * exhibitor with the returned bookmark flag applied.
 */
package com.dravono.apps.core.ui.adapter.vh.exhibitor

import app.exhibitor.ExhibitorContext
import app.exhibitor.SessionState
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.isBookmarked
import com.dravono.apps.core.data.repository.ExhibitorBookmarkRepository
import exhibitor.BookmarkContext
import exhibitor.BookmarkUpdater
import exhibitor.Exhibitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Toggles an exhibitor's bookmark on the server and tells the other screens the answer. */
class ExhibitorBookmarkUseCase(
    private val repository: ExhibitorBookmarkRepository,
    private val communicator: ExhibitorBookmarkCommunicator,
    private val bookmarkUpdater: BookmarkUpdater,
) {
    /**
     * The result is published only after the repository returns. If the call throws, nothing is
     * published and the exception reaches the caller.
     */
    suspend fun toggle(state: SessionState): SessionState =
        repository.bookmarkExhibitor(state.exhibitorId, state.bookmarkContext)
            .also { communicator.publish(it) }

    suspend fun bookmark(sessionState: SessionState): SessionState = toggle(sessionState)

    /** The exhibitor as the server left it, for the lists that show it. */
    fun toggle(exhibitor: Exhibitor): Flow<Exhibitor> = flow {
        val bookmark = exhibitor.context.bookmark
        // Any bookmark that is not a Bookmark.BookmarkState is sent as not bookmarked. An event
        // context passes its eventId on, while a community context carries none.
        val state = toggle(
            SessionState(
                exhibitorId = exhibitor.id,
                bookmarked = bookmark is Bookmark.BookmarkState && bookmark.isBookmarked,
                bookmarkContext = when (val context = exhibitor.context) {
                    is ExhibitorContext.Event -> BookmarkContext.Event(context.eventId)
                    is ExhibitorContext.Community -> BookmarkContext.Community
                },
            ),
        )
        // Only the server's bookmarked flag is taken; the rest of the exhibitor is the caller's.
        // The flow is cold, so nothing is sent until it is collected, and it emits once.
        emit(exhibitor.copy(context = bookmarkUpdater.withBookmark(state.bookmarked, exhibitor.context)))
    }

    fun toggleBookmark(exhibitor: Exhibitor): Flow<Exhibitor> = toggle(exhibitor)
}
