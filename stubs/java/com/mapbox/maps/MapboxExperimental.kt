// Stand-in for the Mapbox Maps SDK's experimental-API marker, which no registry serves: code that
// uses a class that carries it opts in.
package com.mapbox.maps

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class MapboxExperimental
