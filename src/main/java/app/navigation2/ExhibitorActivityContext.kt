package app.navigation2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where an exhibitor list is opened from: an event or a community.
 */
sealed class ExhibitorActivityContext : Parcelable {
    @Parcelize
    data class Event(val eventId: String) : ExhibitorActivityContext()

    @Parcelize
    data class Community(val communityId: String) : ExhibitorActivityContext()
}
