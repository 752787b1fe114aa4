package app.sessions.details

import app.sessions.domain.SessionEvaluation
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.isBookmarkActive
import com.dravono.apps.feature.sessions.details.RatingSection
import java.time.ZonedDateTime

class RatingSectionGenerator(
    private val dateProvider: DateProvider,
) {

    private fun isSessionStarted(sessionStartData: ZonedDateTime): Boolean {
        // Strictly after, so at the exact start instant the session does not count as started.
        return dateProvider.now().isAfter(sessionStartData)
    }

    private fun isBookmarked(state: Bookmark.State): Boolean {
        return state.isBookmarkActive()
    }

    private fun hasBookmarkOrEvaluation(
        bookmarkState: Bookmark.State,
        evaluation: SessionEvaluation?,
    ): Boolean {
        // An evaluation with a comment but no rating does not qualify.
        return isBookmarked(bookmarkState) || evaluation?.rating != null
    }

    fun createRatingSection(
        sessionRatable: Boolean,
        evaluation: SessionEvaluation?,
        startDateTime: ZonedDateTime,
        bookmarkState: Bookmark.State,
    ): RatingSection? {
        // All three must hold: ratable, started, and bookmarked or already rated.
        return if (!sessionRatable || !isSessionStarted(startDateTime) || !hasBookmarkOrEvaluation(
                bookmarkState,
                evaluation,
            )
        ) {
            null
        } else {
            // With only a bookmark, rating and comment are both null.
            RatingSection(
                rating = evaluation?.rating?.toFloat(),
                comment = evaluation?.comment,
            )
        }
    }
}
