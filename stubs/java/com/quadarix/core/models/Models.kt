// Stand-in for the indoor map SDK's (MapsIndoors, renamed QuadaRix) geometry and camera models:
// see QuadaRix.kt.
package com.quadarix.core.models

data class MPLatLng(val lat: Double, val lng: Double)

data class MPLatLngBounds(val southWest: MPLatLng, val northEast: MPLatLng) {
    fun contains(point: MPLatLng): Boolean =
        point.lat in southWest.lat..northEast.lat && point.lng in southWest.lng..northEast.lng
}

enum class MPCameraEvent { MOVE_STARTED_GESTURE, MOVE_STARTED_API, MOVE, IDLE }

fun interface MPCameraEventListener {
    fun onCameraEvent(event: MPCameraEvent)
}
