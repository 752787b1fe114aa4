// Stand-in for the indoor map SDK's Mapbox converters (MapsIndoors on Mapbox, renamed QuadaRix).
// See com/quadarix/core/QuadaRix.kt.
package com.quadarix.mapbox.converters

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.quadarix.core.models.MPLatLng
import com.quadarix.core.models.MPLatLngBounds

fun MPLatLng.toPoint(): Point = Point.fromLngLat(lng, lat)

fun MPLatLngBounds.toCoordinateBounds() = CoordinateBounds(southWest.toPoint(), northEast.toPoint())
