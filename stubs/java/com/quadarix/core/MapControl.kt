// Stand-in for the indoor map SDK's (MapsIndoors, renamed QuadaRix) map control: see QuadaRix.kt.
// It keeps the map's floor, selection, padding and listeners, and moves the Mapbox stand-in's
// camera; it draws nothing and has no floor selector view.
package com.quadarix.core

import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.quadarix.core.errors.MIError
import com.quadarix.core.models.MPCameraEventListener
import com.quadarix.mapbox.MPMapConfig

/**
 * Keeps a map control's state in memory and tells its listeners of changes: selectLocation may
 * switch floors through selectFloor, which tells every floor listener, and may centre the Mapbox
 * camera at zoom 20 through goTo, then tells the selection listener. click gathers the solution's
 * locations on the current floor within 10 metres of the point, nearest first by the haversine
 * distanceMeters, and hands them to the map-click listener. create answers on the main thread, and
 * gives a control only once QuadaRix has a solution loaded. onDestroy drops the floor and camera
 * listeners.
 */
fun interface OnFloorUpdateListener {
    fun onFloorUpdate(building: MPBuilding?, floor: Int)
}

fun interface OnVenueChangedListener {
    fun onVenueChanged(venue: MPVenue?)
}

enum class MPFeatureType { MODEL_3D, WALLS_3D, EXTRUSION_3D, EXTRUDED_BUILDINGS, MARKER, POLYGON }

class MPSelectionBehavior private constructor(
    val moveCamera: Boolean,
    val allowFloorChange: Boolean,
    val zoomToFit: Boolean,
    val showInfoWindow: Boolean,
) {
    class Builder {
        private var moveCamera = true
        private var allowFloorChange = true
        private var zoomToFit = true
        private var showInfoWindow = true
        fun setMoveCamera(value: Boolean) = apply { moveCamera = value }
        fun setAllowFloorChange(value: Boolean) = apply { allowFloorChange = value }
        fun setZoomToFit(value: Boolean) = apply { zoomToFit = value }
        fun setShowInfoWindow(value: Boolean) = apply { showInfoWindow = value }
        fun build() = MPSelectionBehavior(moveCamera, allowFloorChange, zoomToFit, showInfoWindow)
    }

    companion object {
        @JvmField
        val DEFAULT = Builder().build()
    }
}

class MapControl private constructor(val config: MPMapConfig) {
    var currentFloorIndex: Int = QuadaRix.getVenues()?.venues?.firstOrNull()?.defaultFloor ?: 0
        private set
    var selectedLocation: MPLocation? = null
        private set
    var hiddenFeatures: List<MPFeatureType> = emptyList()
        private set
    var isFloorSelectorHidden = !config.showFloorSelector
        private set
    var isUserPositionShown = false
        private set
    var mapPadding = intArrayOf(0, 0, 0, 0)
        private set
    private val floorListeners = mutableListOf<OnFloorUpdateListener>()
    private val cameraListeners = mutableListOf<MPCameraEventListener>()
    private var buildingListener: ((MPBuilding?) -> Unit)? = null
    private var locationSelectedListener: ((MPLocation?) -> Boolean)? = null
    private var venueListener: OnVenueChangedListener? = null
    private var mapClickListener: ((MPPoint, List<MPLocation?>) -> Boolean)? = null
    var isDestroyed = false
        private set

    val currentBuilding: MPBuilding? get() = QuadaRix.getBuildings().firstOrNull()

    fun setHiddenFeatures(features: List<MPFeatureType>) {
        hiddenFeatures = features
    }

    fun selectFloor(floorIndex: Int) {
        currentFloorIndex = floorIndex
        floorListeners.forEach { it.onFloorUpdate(currentBuilding, floorIndex) }
    }

    fun addOnFloorUpdateListener(listener: OnFloorUpdateListener) {
        floorListeners += listener
    }

    fun setOnCurrentBuildingChangedListener(listener: ((MPBuilding?) -> Unit)?) {
        buildingListener = listener
        listener?.invoke(currentBuilding)
    }

    fun setOnLocationSelectedListener(listener: ((MPLocation?) -> Boolean)?) {
        locationSelectedListener = listener
    }

    fun setOnCurrentVenueChangedListener(listener: OnVenueChangedListener?) {
        venueListener = listener
    }

    fun setOnMapClickListener(listener: ((MPPoint, List<MPLocation?>) -> Boolean)?) {
        mapClickListener = listener
    }

    fun addOnCameraEventListener(listener: MPCameraEventListener) {
        cameraListeners += listener
    }

    fun removeOnCameraEventListener(listener: MPCameraEventListener) {
        cameraListeners -= listener
    }

    /** Selects the location and tells the selection listener, as a tap on it does. */
    fun selectLocation(location: MPLocation?, behavior: MPSelectionBehavior) {
        selectedLocation = location
        if (location != null) {
            if (behavior.allowFloorChange && location.floorIndex != currentFloorIndex) selectFloor(location.floorIndex)
            if (behavior.moveCamera) goTo(location)
        }
        locationSelectedListener?.invoke(location)
    }

    /** A tap on the map at [point]: the locations there on the current floor, nearest first. */
    fun click(point: MPPoint) {
        val near = QuadaRix.getLocations()
            .filter { it.floorIndex == currentFloorIndex && distanceMeters(it.point, point) < 10.0 }
            .sortedBy { distanceMeters(it.point, point) }
        mapClickListener?.invoke(point, near)
    }

    fun goTo(location: MPLocation) {
        config.mapboxMap.setCamera(
            CameraOptions.Builder().center(Point.fromLngLat(location.point.lng, location.point.lat)).zoom(20.0).build(),
        )
    }

    fun showUserPosition(show: Boolean) {
        isUserPositionShown = show
    }

    /** The user's position that the map shows, from the SDK's position provider. */
    val userPosition: MPPoint? get() = if (isUserPositionShown) QuadaRix.getPositionProvider()?.getLatestPosition() else null

    fun hideFloorSelector(hide: Boolean) {
        isFloorSelectorHidden = hide
    }

    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mapPadding = intArrayOf(left, top, right, bottom)
    }

    fun onDestroy() {
        isDestroyed = true
        floorListeners.clear()
        cameraListeners.clear()
    }

    companion object {
        /** Creates the control on the main thread's next turn, once the solution is loaded. */
        @JvmStatic
        fun create(config: MPMapConfig, listener: (MapControl?, MIError?) -> Unit) {
            Handler(Looper.getMainLooper()).post {
                if (QuadaRix.isReady()) {
                    listener(MapControl(config), null)
                } else {
                    listener(null, MIError(MIError.NOT_READY, "no solution loaded"))
                }
            }
        }
    }
}

/** Distance on the ground between two points, in metres. */
fun distanceMeters(a: MPPoint, b: MPPoint): Double {
    val earth = 6_371_000.0
    val dLat = Math.toRadians(b.lat - a.lat)
    val dLng = Math.toRadians(b.lng - a.lng)
    val h = Math.sin(dLat / 2).let { it * it } +
        Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2).let { it * it }
    return 2 * earth * Math.asin(Math.sqrt(h))
}
