package com.dravono.apps.maps.lannelio

object MapItemDetailsMapper {

    fun toMapItem(details: ia.c_2): MapSelection {
        // Matches the type string exactly and case-sensitively. Unknown types keep the current
        // selection, and "route" only signals that routing resolved, carrying no item.
        return when (details.d()) {
            "booth" -> MapSelection.LocationSelected (
                MapItem.BoothItem.Booth(
                    id = details.id,
                    name = details.name,
                    externalId = details.a()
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
                    externalId = details.a()
                )
            )
            "route" -> MapSelection.RoutingResolved
            else -> MapSelection.DoNotChangeSelection
        }
    }
}
