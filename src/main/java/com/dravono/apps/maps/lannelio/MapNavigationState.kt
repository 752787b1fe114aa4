/*
 * Closed set of map navigation states: showing a route with its summary, or one of two picker
 * states for choosing directions to a destination or searching.
 */
package com.dravono.apps.maps.lannelio

import com.dravono.apps.maps.lannelio.routing.Destination
import uimodel.RouteSummary as DirectionsDetails

sealed class MapNavigationState {

    data class Routing(val directionsDetails: DirectionsDetails) : MapNavigationState()

    sealed class PickerState : MapNavigationState() {

        data class DirectionsPicker(val destination: Destination) : PickerState()

        data object Search : PickerState()

    }
}
