/*
 * Turns a map view into an OpenMapScreen action by converting its map data and positioning
 * provider, titling it with the view's name or an empty string, and resolving its hex color.
 */
package app.event.redirect

import app.map.MapDataConverter
import app.positioning.PositioningProviderConverter
import app.presentation.ViewColorResolver
import com.dravono.apps.feature.community.event.details.EventDetailsAction
import eventview.MapEventViewDomainData

class MapEventViewConverter(
    private val mapDataConverter: MapDataConverter,
    private val viewColorResolver: ViewColorResolver,
) {
    fun convert(
        eventId: String,
        mapEventView: MapEventViewDomainData,
        initialLocationId: String?
    ): EventDetailsAction.OpenMapScreen {
        val mapData = mapDataConverter.convert(mapEventView)
        // initialLocationId passes through unchanged: EventViewActionConverter supplies null,
        // while MapViewConverter supplies the deep link's location.
        return EventDetailsAction.OpenMapScreen(
            mapData,
            mapEventView.baseData.name.orEmpty(),
            eventId,
            viewColorResolver.resolveColor(mapEventView.baseData.hexColor),
            PositioningProviderConverter.convert(mapEventView.positioningProvider),
            initialLocationId
        )
    }
}
