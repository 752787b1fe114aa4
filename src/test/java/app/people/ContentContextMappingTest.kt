/*
 * Checks ContentContext's conversions: an Event or Community context maps to the same kind of
 * exhibitor or session context with the same id and a NotBookmarked state, and a community has no
 * event id to read.
 */
package app.people

import app.exhibitor.ExhibitorContext
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** How a view's content context becomes the context the exhibitor and session pages open with. */
class ContentContextMappingTest {
    @Test
    fun thePagesOpenInTheSameEventOrCommunityWithTheBookmarkStillUnknown() {
        val unknown = Bookmark.BookmarkState.NotBookmarked
        assertEquals(ExhibitorContext.Event("event-summit", unknown), ContentContext.Event("event-summit").toContentInfo())
        assertEquals(ExhibitorContext.Community("community-1", unknown), ContentContext.Community("community-1").toContentInfo())
        assertEquals(SessionContext.Community("community-1", unknown), ContentContext.Community("community-1").toSessionContext())
    }

    /**
     * The assertNull must pass first; then requireEventId must throw IllegalArgumentException for
     * the test to pass.
     */
    @Test(expected = IllegalArgumentException::class)
    fun aCommunityHasNoEventIdToRequire() {
        assertNull(ContentContext.Community("community-1").eventIdOrNull())
        ContentContext.Community("community-1").requireEventId()
    }
}
