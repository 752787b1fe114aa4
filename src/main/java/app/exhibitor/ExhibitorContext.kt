package app.exhibitor

import android.os.Parcelable
import com.dravono.apps.core.data.model.Bookmark
import kotlinx.parcelize.Parcelize

/**
 * Where an exhibitor is seen (a community or an event) with its bookmark there; screens get it in
 * their intent.
 */
sealed class ExhibitorContext : Parcelable {
    abstract val bookmark: Bookmark

    @Parcelize
    data class Community(val communityId: String, override val bookmark: Bookmark) : ExhibitorContext()

    @Parcelize
    data class Event(val eventId: String, override val bookmark: Bookmark) : ExhibitorContext()
}
