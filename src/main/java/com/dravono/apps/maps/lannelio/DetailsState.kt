/*
 * Models what a place-details view can show: a loading marker, an error, a plain place with an
 * exhibitor flag, or loaded category, exhibitor or location data.
 */
package com.dravono.apps.maps.lannelio

import route.ExhibitorRoute
import mapdetails.ExhibitorDetails as ExhibitorSection
import mapdetails.LocationDetails
import search.SearchResultType

sealed class DetailsState {

    data class LoadedCategory(val categoryDetails: ExhibitorRoute) : DetailsState()

    data class LoadedExhibitor(val exhibitorDetails: ExhibitorSection) : DetailsState()

    data class LoadedLocation(val locationDetails: LocationDetails) : DetailsState()

    data class StandardPlace(
        val name: String,
        val isExhibitor: Boolean
    ) : DetailsState()

    /**
     * Keeps the search result type, name and nullable external id of the entry whose details
     * failed.
     */
    data class Error(val type: SearchResultType, val name: String, val externalId: String?) :
        DetailsState()

    data object Loading : DetailsState()
}
