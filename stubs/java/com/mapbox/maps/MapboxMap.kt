// Stand-in for the Mapbox Maps SDK's map view and camera (com.mapbox.maps), which no registry
// serves: the view draws no tiles; the map keeps its camera (centre, zoom, bearing) and the
// camera's bounds, and fits coordinates the way Web Mercator zoom levels do.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.geojson.Point
import kotlin.math.ln
import kotlin.math.max

private const val TILE_SIZE = 512.0

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val mapboxMap = MapboxMap(this)
}

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class ScreenCoordinate(val x: Double, val y: Double)

data class CoordinateBounds(val southwest: Point, val northeast: Point)

data class CameraState(val center: Point, val zoom: Double, val bearing: Double)

class CameraOptions private constructor(val center: Point?, val zoom: Double?, val bearing: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun build() = CameraOptions(center, zoom, bearing)
    }
}

class CameraBoundsOptions private constructor(val bounds: CoordinateBounds?, val minZoom: Double?, val maxZoom: Double?) {
    class Builder {
        private var bounds: CoordinateBounds? = null
        private var minZoom: Double? = null
        private var maxZoom: Double? = null
        fun bounds(bounds: CoordinateBounds?) = apply { this.bounds = bounds }
        fun minZoom(zoom: Double?) = apply { minZoom = zoom }
        fun maxZoom(zoom: Double?) = apply { maxZoom = zoom }
        fun build() = CameraBoundsOptions(bounds, minZoom, maxZoom)
    }
}

class MapboxMap internal constructor(private val view: MapView) {
    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), 0.0, 0.0)
        private set
    var bounds: CameraBoundsOptions? = null
        private set

    /** Moves the camera; the bounds' zoom limits and area hold it in. */
    fun setCamera(options: CameraOptions) {
        val limits = bounds
        var zoom = options.zoom ?: cameraState.zoom
        limits?.minZoom?.let { zoom = max(zoom, it) }
        limits?.maxZoom?.let { zoom = minOf(zoom, it) }
        var center = options.center ?: cameraState.center
        limits?.bounds?.let {
            center = Point.fromLngLat(
                center.longitude().coerceIn(it.southwest.longitude(), it.northeast.longitude()),
                center.latitude().coerceIn(it.southwest.latitude(), it.northeast.latitude()),
            )
        }
        cameraState = CameraState(center, zoom, options.bearing ?: cameraState.bearing)
    }

    /** The camera that shows all the coordinates inside the view, less the padding. */
    fun cameraForCoordinates(
        coordinates: List<Point>,
        camera: CameraOptions,
        coordinatesPadding: EdgeInsets?,
        maxZoom: Double?,
        offset: ScreenCoordinate?,
    ): CameraOptions {
        val west = coordinates.minOf { it.longitude() }
        val east = coordinates.maxOf { it.longitude() }
        val south = coordinates.minOf { it.latitude() }
        val north = coordinates.maxOf { it.latitude() }
        val width = max(1.0, view.width - (coordinatesPadding?.let { it.left + it.right } ?: 0.0))
        val height = max(1.0, view.height - (coordinatesPadding?.let { it.top + it.bottom } ?: 0.0))
        val zoomX = log2(width * 360.0 / (TILE_SIZE * max(east - west, 1e-9)))
        val zoomY = log2(height / (TILE_SIZE * max(mercatorY(south) - mercatorY(north), 1e-12)))
        // The offset argument is ignored, and the camera's bearing is only copied into the result
        // without being used in the fit, whereas the SDK moves the centre by the offset and fits
        // the coordinates under that bearing.
        val zoom = minOf(zoomX, zoomY, maxZoom ?: Double.MAX_VALUE)
        return CameraOptions.Builder()
            .center(Point.fromLngLat((west + east) / 2, (south + north) / 2))
            .zoom(zoom)
            .bearing(camera.bearing)
            .build()
    }

    /**
     * This stub accepts any options and always returns a value, while the SDK's setBounds returns
     * an error for invalid options such as a minZoom above the maxZoom.
     */
    fun setBounds(options: CameraBoundsOptions): Expected<String, None> {
        bounds = options
        setCamera(CameraOptions.Builder().build())
        return Expected(null, None.getInstance())
    }

    private fun log2(value: Double) = ln(value) / ln(2.0)

    // The latitude's y on the Web Mercator square, 0 at the top and 1 at the bottom.
    private fun mercatorY(lat: Double): Double {
        val sin = Math.sin(Math.toRadians(lat))
        return 0.5 - ln((1 + sin) / (1 - sin)) / (4 * Math.PI)
    }
}
