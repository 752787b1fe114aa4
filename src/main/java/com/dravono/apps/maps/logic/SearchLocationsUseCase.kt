/*
 * Runs a location search through the repository's Single and maps each returned location to a
 * SearchResult with its aliases as the description.
 */
package com.dravono.apps.maps.logic

import com.quadarix.core.models.MPLatLngBounds
import com.dravono.apps.maps.SearchResult
import io.reactivex.rxjava3.core.Single

class SearchLocationsUseCase(
    private val quadaRixRepository: QuadaRixRepository,
    private val locationTextGenerator: AliasTextFormatter,
) {
    fun searchLocations(query: String, numberOfResults: Int, bounds: MPLatLngBounds?): Single<List<SearchResult>> {
        return quadaRixRepository.searchLocations(query, numberOfResults, bounds)
            .map { locations ->
                locations.map {
                    // The description is null when a location has no aliases, otherwise a one-line
                    // ' • '-separated list.
                    SearchResult(
                        id = it.locationId,
                        title = it.name,
                        description = locationTextGenerator.joinAliases(it.aliases),
                    )
                }
            }
    }
}
