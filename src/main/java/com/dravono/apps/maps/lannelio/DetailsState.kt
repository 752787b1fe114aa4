package com.dravono.apps.maps.lannelio

import uimodel.ExhibitorRoute
import uimodel.ExhibitorSection
import uimodel.LocationDetails
import uimodel.SearchResultType

/**
 * Each variant is one state of place details. DetailsLoading carries no data, so one shared object
 * serves every load.
 */
sealed class DetailsState {

    data class LoadedCategory(val categoryDetails: ExhibitorRoute) : DetailsState()

    data class LoadedExhibitor(val exhibitorDetails: ExhibitorSection) : DetailsState()

    data class LoadedLocationWithBravano(val locationDetails: LocationDetails) : DetailsState()

    data class StandardPlace(
        val name: String,
        val isSelectedLocationExhibitor: Boolean
    ) : DetailsState()

    data class Error(val type: SearchResultType, val name: String, val externalId: String?) :
        DetailsState()

    data object DetailsLoading : DetailsState()
}
