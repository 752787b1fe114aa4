package app.sessions

import app.sessions.details.RatingSectionGenerator
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.feature.sessions.details.RatingSection
import mm.SessionEvaluation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.ZonedDateTime

/** When a session's page offers rating it, and what the rating card starts from. */
class SessionRatingSectionTest {
    private val generator = RatingSectionGenerator(DateProvider())
    private val started = ZonedDateTime.now().minusHours(1)
    private val bookmarked = Bookmark.BookmarkState.Bookmarked(true)
    private val notBookmarked = Bookmark.BookmarkState.NotBookmarked

    @Test
    fun aStartedSessionTheUserBookmarkedOrRatedCanBeRated() {
        // Bookmarked and not rated yet: an empty card.
        assertEquals(
            RatingSection(rating = null, comment = null),
            generator.createRatingSection(true, null, started, bookmarked),
        )
        // Rated before, even without a bookmark: the card shows the user's grade and comment.
        assertEquals(
            RatingSection(rating = 4f, comment = "Good"),
            generator.createRatingSection(true, SessionEvaluation(4.0, "Good"), started, notBookmarked),
        )
    }

    @Test
    fun noRatingBeforeTheStartForUnratableOrUnfollowedSessions() {
        val later = ZonedDateTime.now().plusHours(1)
        assertNull(generator.createRatingSection(true, null, later, bookmarked))
        assertNull(generator.createRatingSection(false, null, started, bookmarked))
        assertNull(generator.createRatingSection(true, null, started, notBookmarked))
        // A bookmark the user removed again does not count.
        assertNull(generator.createRatingSection(true, null, started, Bookmark.BookmarkState.Bookmarked(false)))
    }
}
