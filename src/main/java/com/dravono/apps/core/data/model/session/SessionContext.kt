package com.dravono.apps.core.data.model.session

import android.os.Parcelable
import com.dravono.apps.core.data.model.Bookmark
import kotlinx.parcelize.Parcelize

/**
 * Where a session is seen (a community's program or an event's agenda) with its bookmark there;
 * screens get it in their intent.
 */
sealed class SessionContext : Parcelable {
    abstract val bookmark: Bookmark

    @Parcelize
    data class Community(val communityId: String, override val bookmark: Bookmark) : SessionContext()

    @Parcelize
    data class Event(val eventId: String, override val bookmark: Bookmark) : SessionContext()
}
