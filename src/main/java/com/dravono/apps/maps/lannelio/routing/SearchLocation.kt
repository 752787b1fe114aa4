package com.dravono.apps.maps.lannelio.routing

/**
 * Wraps a SearchResult so search lists hold a single element type.
 */
sealed class SearchLocation {
    data class SearchLocationWrapper(val searchLocation: SearchResult) : SearchLocation()
}
