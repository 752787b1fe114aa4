package com.dravono.apps.maps

import android.app.Application
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.MapboxMap
import com.quadarix.core.MapControl
import com.quadarix.core.QuadaRix
import com.quadarix.core.models.MPLatLngBounds
import com.quadarix.mapbox.MPMapConfig
import com.quadarix.mapbox.converters.toCoordinateBounds
import com.mapbox.geojson.Point
import kotlin.coroutines.resume
import kotlin.math.pow
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/** Loads the indoor map SDK's solution of the map's key; a failure leaves the map without data. */
fun initQuadaRix(application: Application, mapKey: String) {
    QuadaRix.load(application, mapKey)?.let { Timber.w("Venue map not loaded: %s", it.message) }
}

/** The map control for [config], or null when the SDK could not make one. */
suspend fun createMapControl(config: MPMapConfig): MapControl? = suspendCancellableCoroutine { continuation ->
    MapControl.create(config) { mapControl, error ->
        error?.let { Timber.w("Venue map control not created: %s", it.message) }
        continuation.resume(mapControl)
    }
}

/** The bounds grown on each side by [padding] pixels at the camera's zoom. */
fun MapboxMap.paddedBounds(bounds: MPLatLngBounds, padding: Float): CoordinateBounds {
    val degrees = padding * 360.0 / (512.0 * 2.0.pow(cameraState.zoom))
    val box = bounds.toCoordinateBounds()
    return CoordinateBounds(
        Point.fromLngLat(box.southwest.longitude() - degrees, box.southwest.latitude() - degrees),
        Point.fromLngLat(box.northeast.longitude() + degrees, box.northeast.latitude() + degrees),
    )
}
