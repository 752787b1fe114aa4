package com.dravono.apps.maps.logic

import search.SearchResultType
import strings.MapStrings

/**
 * Provides a label for a given result type.
 */
fun toLabelRes(type: SearchResultType): Int {
    // There is no else branch, so a new SearchResultType must be mapped here before this compiles.
    return when (type) {
        SearchResultType.Exhibitor -> MapStrings.searchTypeExhibitor
        SearchResultType.Location -> MapStrings.searchTypeLocation
    }
}
