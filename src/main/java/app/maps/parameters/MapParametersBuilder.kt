/*
 * Turns an event's map provider data and a screen's common parameters into the parameters of the
 * screen that draws that map. A QuadaRix venue gets mapparams.MapParameters with its key, venue,
 * bearing and optional zoom levels, and the common parameters are attached whole. A LanneLio floor
 * plan gets a LocationConverter holding only the event id and title, the plan's URL and the focus
 * as a booth place. MapIntents tells the two results apart by type to choose the activity.
 */
package app.maps.parameters

import app.maps.data.MapData
import eventview.MapProviderData
import mapconfig.LocationConverter
import mapconfig.MapConfig
import mapsetup.InitialFocusPlace
import mapparams.ZoomSettings

/** The parameters of the map screen that draws [MapData]'s map. */
object MapParametersBuilder {
    /**
     * This when is an expression with no else branch, so it has to cover every MapProviderData
     * kind.
     */
    fun build(mapData: MapData, commonParameters: CommonParameters): MapParameters = when (mapData) {
        is MapProviderData.QuadaRix -> mapparams.MapParameters(
            mapKey = mapData.mapApiKey,
            venueId = mapData.mapVenueId,
            bearing = mapData.mapOrientationInDegrees?.toFloat(),
            zoomSettings = mapData.quadaRixMapZoomLevels?.let {
                // Zoom settings exist only when the venue sends zoom levels, and each level is
                // widened to Double, so a default of 18 becomes 18.0.
                ZoomSettings(
                    defaultZoom = it.mapDefaultZoomLevel.toDouble(),
                    minZoom = it.mapMinimumZoomLevel.toDouble(),
                    maxZoom = it.mapMaximumZoomLevel.toDouble(),
                )
            },
            program = commonParameters,
        )
        is MapProviderData.LanneLio -> LocationConverter(
            config = MapConfig(commonParameters.eventId, commonParameters.title),
            initialFocusPlace = commonParameters.focusedLocation?.toFocusPlace(),
            mapUrl = mapData.mapUrl,
        )
    }

    // The floor plan knows an app location as the external id of its booth.
    private fun MapFocus.toFocusPlace(): InitialFocusPlace = when (this) {
        is MapFocus.MapFocusedLocation -> InitialFocusPlace.BoothPlace(locationId)
    }
}
