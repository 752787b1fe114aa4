package app.exhibitor.list

import com.dravono.apps.core.data.model.Bookmark

/**
 * Stateless utility for toggling [Bookmark.BookmarkState].
 */
object BookmarkToggler {
    /**
     * Narrows the given bookmark to a [Bookmark.BookmarkState].
     * Throws [IllegalStateException] if the bookmark is unavailable.
     */
    fun requireAvailable(bookmarkState: Bookmark): Bookmark.BookmarkState {
        // The when has no else branch, so a new Bookmark subtype stops compilation here instead of
        // passing through unnoticed.
        return when (bookmarkState) {
            is Bookmark.BookmarkState -> bookmarkState
            Bookmark.Unavailable -> error("Toggle should not be called when bookmark state is unavailable")
        }
    }

    /**
     * Toggles the given state, returning the new state.
     * [Bookmark.BookmarkState.Bookmarked] gets its flag inverted;
     * [Bookmark.BookmarkState.NotBookmarked] is returned unchanged.
     */
    fun toggle(state: Bookmark.BookmarkState): Bookmark.BookmarkState {
        return when (state) {
            is Bookmark.BookmarkState.Bookmarked -> {
                Bookmark.BookmarkState.Bookmarked(isBookmarked = !state.isBookmarked)
            }

            Bookmark.BookmarkState.NotBookmarked -> {
                // The same instance comes back, so toggling NotBookmarked any number of times
                // leaves the state equal to the input.
                state
            }
        }
    }
}
