/*
 * Fetches a location's data for an event and maps it into LocationDetails, turning each entry of
 * its bravano list into a LocationExhibitor keyed by that entry's id and the requested event.
 */
package com.dravono.apps.maps.logic

import com.dravono.apps.core.data.repository.LocationRepository
import kotlinx.coroutines.delay
import mapdetails.ExhibitorKey
import mapdetails.LocationDetails
import mapdetails.LocationExhibitor
import kotlinx.collections.immutable.toImmutableList

class GetLocationDetailsUseCase(
    private val locationsRepository: LocationRepository,
) {
    suspend fun getLocationDetails(locationId: String, eventId: String): LocationDetails {
        val location = locationsRepository.getLocationData(eventId, locationId)
        // The result is only built after this fixed 400 ms pause, so every call takes at least
        // that long.
        delay(400)
        return LocationDetails(
            name = location.name,
            id = locationId,
            description = location.description,
            bravano = location.bravano.map {
                LocationExhibitor(
                    exhibitorKey = ExhibitorKey(it.id, eventId),
                    logoUrl = it.logoUrl,
                    websiteUrl = it.websiteUrl,
                    shortDescription = it.description
                )
            }.toImmutableList()
        )
    }
}
