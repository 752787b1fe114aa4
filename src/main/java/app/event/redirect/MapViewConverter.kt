/*
 * Resolves a map deep link against the loaded views. It finds the map view whose ID matches the
 * target's view ID and converts it, keeping the link's initial location.
 */
package app.event.redirect

import app.deeplink.DeepLinkTarget.EventTarget.MapTarget
import com.dravono.apps.feature.community.event.details.EventDetailsAction
import eventview.EventViewDetails
import eventview.MapEventViewDomainData

class MapViewConverter(private val mapViewConveter: MapEventViewConverter) {
    /**
     * The type filter runs before the ID match, so a view of another type with the same ID is
     * never picked; among duplicates, the first map view wins.
     */
    private fun findMapEventView(
        loadedViews: List<EventViewDetails>,
        viewId: String
    ) = loadedViews
        .filterIsInstance<MapEventViewDomainData>()
        .firstOrNull { it.baseData.id == viewId }

    fun convert(
        mapViewRedirection: MapTarget,
        loadedViews: List<EventViewDetails>,
        eventId: String
    ): EventViewUniversalLinkResult<EventDetailsAction.OpenMapScreen>? {
        // Yields null when no loaded map view matches, so no fallback action is built for map
        // links.
        return findMapEventView(loadedViews, mapViewRedirection.viewId)?.let {
            EventViewUniversalLinkResult(
                it.baseData.id, mapViewConveter.convert(
                    eventId, it,
                    mapViewRedirection.initialLocationId
                )
            )
        }
    }
}
