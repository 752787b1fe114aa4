package mapparams

import android.os.Parcelable
import app.maps.parameters.CommonParameters
import kotlinx.parcelize.Parcelize

/** The venue map's (MapIndoorsActivity's) parameters: the map key, the venue and the camera's limits. */
@Parcelize
data class MapParameters(
    val mapKey: String,
    val venueId: String,
    val bearing: Float?,
    val zoomSettings: ZoomSettings?,
    val program: CommonParameters,
) : app.maps.parameters.MapParameters

@Parcelize
data class ZoomSettings(val defaultZoom: Double, val minZoom: Double, val maxZoom: Double) : Parcelable
