package eventview

import app.event.MapZoomLevels
import com.dravono.apps.android.coreapi.fragment.MapsEventView

class MapProviderDataConverter {
    /**
     * Null for a provider the app does not know. Zoom levels are kept only when all three are set.
     */
    fun toMapProviderData(provider: MapsEventView.MapsProvider): MapProviderData? {
        provider.mapsProvider.onCore_LanneLioMapsProvider?.let {
            return MapProviderData.LanneLio(it.mapUrl)
        }
        val quadaRix = provider.mapsProvider.onCore_QuadaRixMapsProvider ?: return null
        val default = quadaRix.defaultZoomLevel
        val maximum = quadaRix.maximumZoomLevel
        val minimum = quadaRix.minimumZoomLevel
        return MapProviderData.QuadaRix(
            mapApiKey = quadaRix.apiKey,
            mapVenueId = quadaRix.venueId,
            mapOrientationInDegrees = quadaRix.orientationInDegrees,
            quadaRixMapZoomLevels = if (default != null && maximum != null && minimum != null) MapZoomLevels(default, maximum, minimum) else null,
        )
    }
}
