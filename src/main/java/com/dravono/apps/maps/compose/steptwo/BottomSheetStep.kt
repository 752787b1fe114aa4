/*
 * Gives implementing steps a LocationSettingsCheckUseCase as positioningState.
 */
package com.dravono.apps.maps.compose.steptwo

import com.dravono.apps.maps.positioning.LocationSettingsCheckUseCase

interface BottomSheetStep {
    val positioningState: LocationSettingsCheckUseCase
}
