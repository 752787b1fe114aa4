package com.dravono.apps.maps.lannelio.routing

/**
 * Wraps a SearchResultItem so search lists hold a single element type.
 */
sealed class SearchLocation {
    data class SearchLocationWrapper(val searchLocation: SearchResultItem) : SearchLocation()
}
