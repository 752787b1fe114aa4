package app.event

import app.exhibitor.ExhibitorBasic
import app.exhibitor.ExhibitorRef
import app.exhibitor.PaginatedLoaderFactory
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorWithEvent
import com.dravono.apps.core.data.model.Bookmark

/**
 * An exhibitor of the API as the app refers to it: seen in an event when the event's part is there,
 * else shared (its community's bookmark).
 */
class ExhibitorConverter {
    fun convert(info: BasicExhibitorInfo, withEvent: BasicExhibitorWithEvent?, eventId: String?): ExhibitorRef {
        val basic = ExhibitorBasic(
            id = info.id,
            name = info.name,
            description = info.description,
            group = info.group,
            image = info.logoUrl,
            groupBy = info.groupBy,
            bookmark = toBookmark(info.bookmark?.isBookmarked),
            shareCode = info.shareCode,
        )
        return if (withEvent != null && eventId != null) {
            ExhibitorRef.WithEvent(basic, PaginatedLoaderFactory(eventId, toBookmark(withEvent.bookmark?.isBookmarked), withEvent.booth))
        } else {
            ExhibitorRef.Shared(basic)
        }
    }

    // No bookmark in the answer means the user can't bookmark (signed out).
    private fun toBookmark(isBookmarked: Boolean?): Bookmark =
        isBookmarked?.let { Bookmark.BookmarkState.Bookmarked(it) } ?: Bookmark.Unavailable
}
