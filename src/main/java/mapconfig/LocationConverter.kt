package mapconfig

import android.os.Parcelable
import app.maps.parameters.MapFocus
import app.maps.parameters.MapParameters
import kotlinx.parcelize.Parcelize

/** The floor plan's (LanneLioMapActivity's) parameters: the event, the title, the first focus and the plan's URL. */
@Parcelize
data class LocationConverter(
    val config: MapConfig,
    val initialFocusPlace: MapFocus?,
    val mapUrl: String,
) : MapParameters

@Parcelize
data class MapConfig(val eventId: String?, val title: String?) : Parcelable
