package app.exhibitor

import com.dravono.apps.core.data.model.Bookmark

/** An exhibitor's part in one event: its booth and the user's bookmark there. */
data class PaginatedLoaderFactory(
    val eventId: String,
    val bookmark: Bookmark,
    val booth: String?,
)
