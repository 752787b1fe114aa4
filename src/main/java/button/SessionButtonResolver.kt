package button

import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.general.Discussion
import com.dravono.apps.core.data.model.isBookmarked
import mm.SessionContentState
import sessionbuttons.BookmarkType
import sessionbuttons.SessionButtonAction
import sessionbuttons.SessionButtonState

/**
 * The header's buttons for a loaded session: a round table's call (enabled while its room is open
 * and the user may join), the live discussion when the session has a channel, and the bookmark,
 * which reserves a seat when seats are limited and can't be taken once none are left.
 */
class SessionButtonResolver(private val dateProvider: DateProvider) {

    fun resolve(data: SessionContentState): SessionButtonState {
        val roundTable = data.session.roundTable
        val main = roundTable?.let {
            val now = dateProvider.now()
            val open = (it.availableAt == null || !now.isBefore(it.availableAt)) &&
                (it.availableUntil == null || now.isBefore(it.availableUntil))
            SessionButtonAction.Call(it.canJoin && open)
        }
        val discussion = data.media.discussions?.let {
            SessionButtonAction.Discussion(Discussion(it.channelId, it.name))
        }
        val bookmark = (data.session.bookmark as? Bookmark.BookmarkState)?.let { state ->
            val info = data.media.info
            val bookmarked = state.isBookmarked
            SessionButtonAction.Bookmark(
                type = if (info.seatsLimit != null) BookmarkType.Reserve else BookmarkType.Bookmark,
                bookmarked = bookmarked,
                enabled = bookmarked || info.seatsLeft != 0,
            )
        }
        return SessionButtonState(main, discussion, bookmark)
    }
}
