package com.dravono.apps.maps.lannelio

import com.dravono.apps.maps.compose.FlowMode

sealed class MapScreenState {
    data object Loading : MapScreenState()

    /**
     * Only highlightBravanoSection is required. Every other field defaults to null, so a
     * Success can be built from highlight state alone.
     */
    data class Success(
        val positioningSystemConfig: PositioningSystemConfig? = null,
        val showPermissionsFlow: FlowMode? = null,
        val highlightBravanoSection: HighlightState,
        val focusAction: FocusAction? = null,
        val selectedDetails: DetailsState? = null,
        val boothPicker: BoothPicker? = null,
        val subscreen: MapNavigationState? = null,
        val errorMessage: String? = null,
    ) : MapScreenState()

    data object Error : MapScreenState()
}
