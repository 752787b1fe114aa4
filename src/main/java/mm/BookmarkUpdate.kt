package mm

import com.dravono.apps.core.data.model.session.SessionBookmarkState

/** The bookmark after a toggle and the session's basic info (seats, format) from the same reply. */
data class BookmarkUpdate(
    val bookmark: SessionBookmarkState,
    val event: SessionBasicData,
)
