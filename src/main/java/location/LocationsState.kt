package location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What an exhibitor's info card says of its locations: none, one (with a map or not), or several. */
sealed class LocationsState : Parcelable {
    @Parcelize
    data object None : LocationsState()

    @Parcelize
    data class Single(val locationName: String, val hasMap: Boolean) : LocationsState()

    @Parcelize
    data class Multiple(val first: String, val others: Int) : LocationsState()
}
