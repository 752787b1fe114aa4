// Stand-in for the indoor map SDK's Mapbox binding (MapsIndoors on Mapbox, renamed QuadaRix): the
// map's settings. See com/quadarix/core/QuadaRix.kt.
package com.quadarix.mapbox

import android.app.Activity
import android.graphics.Typeface
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

/**
 * Immutable map settings made by Builder. The floor selector is off unless it is set, and
 * MapControl moves the camera of this mapboxMap.
 */
class MPMapConfig private constructor(
    val activity: Activity,
    val mapboxMap: MapboxMap,
    val mapView: MapView,
    val accessToken: String,
    val mapFont: Typeface?,
    val showFloorSelector: Boolean,
) {
    class Builder(
        private val activity: Activity,
        private val mapboxMap: MapboxMap,
        private val mapView: MapView,
        private val accessToken: String,
        @Suppress("UNUSED_PARAMETER") enableMapboxBuildings: Boolean,
    ) {
        private var mapFont: Typeface? = null
        private var showFloorSelector = false
        fun setMapFont(font: Typeface) = apply { mapFont = font }
        fun setShowFloorSelector(show: Boolean) = apply { showFloorSelector = show }
        fun build() = MPMapConfig(activity, mapboxMap, mapView, accessToken, mapFont, showFloorSelector)
    }
}
