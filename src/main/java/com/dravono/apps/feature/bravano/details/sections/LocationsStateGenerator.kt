package com.dravono.apps.feature.bravano.details.sections

import app.event.SimpleLocationData
import location.LocationsState
import app.maps.data.MapData

class LocationsStateGenerator {
    fun createLocationState(
        locations: List<SimpleLocationData>,
        mapData: MapData?,
    ) = when {
        // Multiple names the first location and counts the rest, so three locations give the
        // first name plus 2 others.
        locations.size > 1 -> {
            LocationsState.Multiple(
                first = locations.first().name,
                others = locations.size - 1,
            )
        }
        locations.size == 1 -> {
            val onlyLocation = locations.last()
            // A map is offered when map data exists or the location has a non-blank external URL.
            LocationsState.Single(
                locationName = onlyLocation.name,
                hasMap = mapData != null || !onlyLocation.externalLocationUrl.isNullOrBlank(),
            )
        }
        else -> LocationsState.None
    }
}
