package mapconfig

import android.os.Parcelable
import app.maps.parameters.MapParameters
import kotlinx.parcelize.Parcelize
import mapsetup.InitialFocusPlace
import positioning.PositionProvider

/** The floor plan's (LanneLioMapActivity's) parameters: the event, the title, the first focus and the plan's URL. */
@Parcelize
data class LocationConverter(
    val config: MapConfig,
    val initialFocusPlace: InitialFocusPlace?,
    val mapUrl: String,
) : MapParameters

@Parcelize
data class MapConfig(
    val eventId: String?,
    val title: String?,
    val positioningParams: PositionProvider? = null,
) : Parcelable
