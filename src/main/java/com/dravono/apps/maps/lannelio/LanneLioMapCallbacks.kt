/*
 * Groups the map's event handlers into one value: item details, routing, load success or failure,
 * directions, focus completion and highlight changes.
 */
package com.dravono.apps.maps.lannelio

data class LanneLioMapCallbacks(
    val onShowDetailsCallback: (details: MapItem?) -> Unit,
    val onShowRoutingDetails: () -> Unit,
    val onMapLoadedSuccessfully: () -> Unit,
    val onMapLoadingError: () -> Unit,
    val onDirectionDetails: (direction: model.Direction) -> Unit,
    val onMapFocusActionDone: () -> Unit,
    val onHighlightBravanoChanged: () -> Unit,
)
