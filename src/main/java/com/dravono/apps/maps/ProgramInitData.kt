package com.dravono.apps.maps

import com.dravono.apps.maps.positioning.PositioningConfig
import com.quadarix.core.MPRoute
import com.quadarix.core.models.MPLatLngBounds
import mapdetails.ExhibitorDetails
import mapdetails.LocationDetails
import search.SearchResultType
import uimodel.RouteSummary

/**
 * The venue map's screen state: Closed while the map is being set up, Loading when the map could
 * not be made (its key or its data failed), NoVenue when the solution lacks the venue, and Loaded.
 */
sealed class ProgramInitData {
    data object Closed : ProgramInitData()

    data object Loading : ProgramInitData()

    data object NoVenue : ProgramInitData()

    /**
     * [indoorAvailable] shows the search; [locationPermissionNeeded] moves the camera to the default
     * zoom once, when no place was given to focus.
     */
    data class Loaded(
        val title: String?,
        val bounds: MPLatLngBounds?,
        val indoorAvailable: Boolean,
        val floor: Int?,
        val locationButton: EventInfo,
        val locationPermissionNeeded: Boolean,
        val searchResults: MapUiState = MapUiState.Idle,
        val placeDetails: SelectedPlace? = null,
        val route: RouteState? = null,
    ) : ProgramInitData()
}

/** The search results panel. */
sealed class MapUiState {
    data object Idle : MapUiState()

    data object Empty : MapUiState()

    data class Results(val results: List<SearchResult>) : MapUiState()
}

/** One search result row: the location's id, name and its aliases' line. */
data class SearchResult(val id: String, val title: String, val description: String?)

/** The route shown, with its 1-based step (leg). */
data class RouteState(
    val route: MPRoute,
    val stepIndex: Int,
    val steps: RouteStepsState,
    val summary: RouteSummary,
)

sealed class RouteStepsState {
    data object SingleStep : RouteStepsState()

    data class MultipleSteps(val count: Int, val hasNext: Boolean, val hasPrevious: Boolean) : RouteStepsState()
}

/** The place whose details sheet is open, by its map location id. */
sealed class SelectedPlace {
    abstract val id: String

    data class Loading(override val id: String) : SelectedPlace()

    data class Basic(val name: String, override val id: String, val floorName: String, val hasGraph: Boolean) : SelectedPlace()

    data class Exhibitor(override val id: String, val details: ExhibitorDetails, val hasGraph: Boolean) : SelectedPlace()

    data class Location(override val id: String, val details: LocationDetails, val hasGraph: Boolean) : SelectedPlace()

    data class Error(override val id: String, val type: SearchResultType) : SelectedPlace()
}

/** The locate-me button's state. */
sealed class EventInfo {
    data object Hidden : EventInfo()

    data object Idle : EventInfo()

    data object Unavailable : EventInfo()

    data object Available : EventInfo()

    data object Unknown : EventInfo()
}

/** Positioning can start with this config; [userInteraction] when the user asked through locate-me. */
data class PositioningEvent(val positioningConfig: PositioningConfig, val userInteraction: Boolean)

/** The map asks to be closed. */
data object AlertEvent
