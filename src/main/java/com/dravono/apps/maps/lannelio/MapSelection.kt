/*
 * Four possible selection results: leave the selection unchanged, a category item, a booth item,
 * or routing resolved.
 */
package com.dravono.apps.maps.lannelio

internal sealed class MapSelection {
    data object DoNotChangeSelection : MapSelection()
    data class CategorySelected(val categoryDetails: MapItem.Category) : MapSelection()
    data class LocationSelected(val locationDetails: MapItem.BoothItem) : MapSelection()
    data object RoutingResolved : MapSelection()
}
