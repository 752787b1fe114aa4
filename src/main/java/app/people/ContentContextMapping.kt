/*
 * Converts a ContentContext, which is either a community or an event, into the matching context
 * type used elsewhere. Each conversion keeps the community or event id unchanged. The exhibitor
 * and session contexts also get a bookmark state, while the person and screen contexts carry only
 * the id. The last two functions pull out the event id, either strictly or as a nullable value.
 */
package app.people

import app.exhibitor.ExhibitorContext
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.data.model.PersonContext

/**
 * Both branches set the bookmark as not yet known (NotBookmarked), whatever the source context
 * holds: the exhibitor or session page reads the real state once it loads.
 */
fun ContentContext.toContentInfo(): ExhibitorContext = when (this) {
    is ContentContext.Community -> ExhibitorContext.Community(
        communityId = communityId,
        bookmark = Bookmark.BookmarkState.NotBookmarked
    )

    is ContentContext.Event -> ExhibitorContext.Event(
        eventId = eventId,
        bookmark = Bookmark.BookmarkState.NotBookmarked
    )
}

/**
 * Uses the same rule as toContentInfo: the bookmark starts as NotBookmarked whatever the source
 * holds.
 */
fun ContentContext.toSessionContext(): SessionContext = when (this) {
    is ContentContext.Community -> SessionContext.Community(
        communityId = communityId,
        bookmark = Bookmark.BookmarkState.NotBookmarked
    )

    is ContentContext.Event -> SessionContext.Event(
        eventId = eventId,
        bookmark = Bookmark.BookmarkState.NotBookmarked
    )
}

fun ContentContext.toPersonContext(): PersonContext = when (this) {
    is ContentContext.Community -> PersonContext.Community(communityId = communityId)
    is ContentContext.Event -> PersonContext.Event(eventId = eventId)
}

fun ContentContext.toScreenContext(): ScreenContext = when (this) {
    is ContentContext.Community -> ScreenContext.Community(communityId = communityId)
    is ContentContext.Event -> ScreenContext.Event(eventId = eventId)
}

/**
 * Fails with IllegalArgumentException for a community context, so only call it where an event is
 * certain; eventIdOrNull returns null there instead.
 */
fun ContentContext.requireEventId(): String = when (this) {
    is ContentContext.Community -> throw IllegalArgumentException("This functionality won't work at community level!")
    is ContentContext.Event -> eventId
}

fun ContentContext.eventIdOrNull(): String? = when (this) {
    is ContentContext.Community -> null
    is ContentContext.Event -> eventId
}
