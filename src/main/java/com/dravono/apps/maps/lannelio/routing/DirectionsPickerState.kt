package com.dravono.apps.maps.lannelio.routing

/**
 * Represents the UI state for the directions picker screen.
 *
 * @property topSectionState State of the top section with From/To input fields
 * @property bottomListState State of the navigable search interface
 * @property action User's selected routing action, null indicates that no action is selected
 */
data class DirectionsPickerState(
    val topSectionState: TopSectionState,
    val bottomListState: SearchState,
    val action: DirectionsAction? = null,
)
