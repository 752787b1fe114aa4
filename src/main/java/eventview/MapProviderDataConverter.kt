package eventview

import app.event.MapZoomLevels
import com.dravono.apps.android.coreapi.fragment.MapsProvider

/** The map engine's settings; a provider the app has no engine for gives null. */
class MapProviderDataConverter {
    fun toMapProviderData(mapsProvider: MapsProvider): MapProviderData? {
        mapsProvider.onCore_LanneLioMapsProvider?.let { return MapProviderData.LanneLio(it.mapUrl) }
        return mapsProvider.onCore_QuadaRixMapsProvider?.let {
            val default = it.defaultZoomLevel
            val maximum = it.maximumZoomLevel
            val minimum = it.minimumZoomLevel
            MapProviderData.QuadaRix(
                mapApiKey = it.apiKey,
                mapVenueId = it.venueId,
                mapOrientationInDegrees = it.orientationInDegrees,
                // Zoom levels count only when all three are given.
                quadaRixMapZoomLevels = if (default != null && maximum != null && minimum != null) {
                    MapZoomLevels(default, maximum, minimum)
                } else {
                    null
                },
            )
        }
    }
}
