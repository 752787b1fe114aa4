/*
 * Decides whether a session shows the rating section and fills it from the user's evaluation. The
 * section appears only for a ratable session that has started and is bookmarked or already
 * evaluated; the grade becomes a Float and the comment is passed through unchanged.
 */
package app.sessions.details

import mm.SessionEvaluation
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.isBookmarked
import com.dravono.apps.feature.sessions.details.RatingSection
import java.time.ZonedDateTime

class RatingSectionGenerator(
    private val dateProvider: DateProvider,
) {

    private fun isSessionStarted(sessionStartData: ZonedDateTime): Boolean {
        // isAfter is strict, so at the exact start instant the session does not yet count as
        // started.
        return dateProvider.now().isAfter(sessionStartData)
    }

    private fun isBookmarked(state: Bookmark.BookmarkState): Boolean {
        return state.isBookmarked
    }

    private fun hasBookmarkOrEvaluation(
        bookmarkState: Bookmark.BookmarkState,
        evaluation: SessionEvaluation?,
    ): Boolean {
        // An evaluation always carries the user's grade, so having one means the session was rated.
        return isBookmarked(bookmarkState) || evaluation != null
    }

    fun createRatingSection(
        sessionRatable: Boolean,
        evaluation: SessionEvaluation?,
        startDateTime: ZonedDateTime,
        bookmarkState: Bookmark.BookmarkState,
    ): RatingSection? {
        return if (!sessionRatable || !isSessionStarted(startDateTime) || !hasBookmarkOrEvaluation(
                bookmarkState,
                evaluation,
            )
        ) {
            null
        } else {
            // A bookmarked session with no evaluation still gets a section, with a null rating and
            // a null comment.
            RatingSection(
                rating = evaluation?.grade?.toFloat(),
                comment = evaluation?.comment,
            )
        }
    }
}
