/*
 * Turns a model.Details record into a MapSelection by switching on its type string.
 */
package com.dravono.apps.maps.lannelio

object MapItemDetailsMapper {

    internal fun toMapItem(details: model.Details): MapSelection {
        // Matching is on exact strings: booth and exhibitor both become LocationSelected, category
        // becomes CategorySelected, route yields RoutingResolved with no item, and any other type,
        // such as "Booth" in different case, leaves the selection unchanged.
        return when (details.type) {
            "booth" -> MapSelection.LocationSelected (
                MapItem.BoothItem.Booth(
                    id = details.id,
                    name = details.name,
                    externalId = details.externalId
                )
            )
            "category" -> MapSelection.CategorySelected(
                MapItem.Category(
                    id = details.id,
                    name = details.name
                )
            )
            "exhibitor" -> MapSelection.LocationSelected(
                MapItem.BoothItem.Exhibitor(
                    id = details.id,
                    name = details.name,
                    externalId = details.externalId
                )
            )
            "route" -> MapSelection.RoutingResolved
            else -> MapSelection.DoNotChangeSelection
        }
    }
}
