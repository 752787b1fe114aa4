/*
 * Returns a copy of an exhibitor context whose bookmark is set to an explicit Bookmarked state,
 * keeping its other fields.
 */
package exhibitor

import app.exhibitor.ExhibitorContext
import com.dravono.apps.core.data.model.Bookmark.BookmarkState
import javax.inject.Inject

class BookmarkUpdater @Inject constructor() {
    fun withBookmark(bookmarked: Boolean, context: ExhibitorContext): ExhibitorContext {
        val newBookmarkState = BookmarkState.Bookmarked(bookmarked)
        // Each branch calls its own copy, because copy exists on each data class, not on the
        // sealed parent.
        return when (context) {
            is ExhibitorContext.Community -> context.copy(
                bookmark = newBookmarkState
            )
            is ExhibitorContext.Event -> context.copy(
                bookmark = newBookmarkState
            )
        }
    }
}
