/*
 * Decides whether a session's bookmark state belongs to a given exhibitor: the ids must be equal
 * and the contexts must be the same kind, and event contexts must also have equal event ids.
 */
package exhibitor

import app.exhibitor.ExhibitorContext
import app.exhibitor.SessionState

object BookmarkFilter {
    private fun matchesContext(
        exhibitorContext: ExhibitorContext,
        exhibitorBookmarkContext: BookmarkContext,
    ): Boolean {
        // Community contexts match on their type alone; no community id is compared.
        return when (exhibitorContext) {
            is ExhibitorContext.Event ->
                exhibitorBookmarkContext is BookmarkContext.Event &&
                    exhibitorBookmarkContext.eventId == exhibitorContext.eventId
            is ExhibitorContext.Community -> exhibitorBookmarkContext is BookmarkContext.Community
        }
    }

    fun matches(exhibitor: Exhibitor, bookmarkState: SessionState): Boolean {
        val matchesByIdAndContext = exhibitor.id == bookmarkState.exhibitorId &&
            matchesContext(exhibitor.context, bookmarkState.bookmarkContext)
        return matchesByIdAndContext
    }
}
