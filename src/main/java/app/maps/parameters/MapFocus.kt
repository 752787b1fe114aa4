package app.maps.parameters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a map screen focuses when it opens. */
sealed class MapFocus : Parcelable {
    @Parcelize
    data class MapFocusedLocation(val locationId: String) : MapFocus()
}
