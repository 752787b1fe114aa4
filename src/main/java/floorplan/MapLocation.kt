package floorplan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One of an exhibitor's locations as its locations list shows it: the place and its map link, if any. */
@Parcelize
data class MapLocation(
    val id: String,
    val name: String,
    val mapId: String?,
) : Parcelable
