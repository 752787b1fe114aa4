package eventview

import app.event.MapZoomLevels

/**
 * Provider-specific map settings: a URL for LanneLio, and key and venue for QuadaRix.
 */
sealed class MapProviderData {
    data class LanneLio(val mapUrl: String): MapProviderData()
    data class QuadaRix(
        val mapApiKey: String,
        val mapVenueId: String,
        val mapOrientationInDegrees: Int?,
        val quadaRixMapZoomLevels: MapZoomLevels?
    ): MapProviderData()
}
