package com.dravono.apps.maps.compose.steptwo

import com.dravono.apps.maps.positioning.LocationSettingsCheckUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** How the services sheet, a composable with no injection of its own, reaches the location-settings check. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MapsAccessorEntryPoint {
    fun getPositioningState(): LocationSettingsCheckUseCase
}
