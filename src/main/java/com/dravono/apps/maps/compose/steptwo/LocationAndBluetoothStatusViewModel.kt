/*
 * Keeps the screen's two on/off flags in a StateFlow, reading both checkers once at construction
 * and again only when refreshUiState is called. Nothing here polls or listens for changes, so
 * whoever observes service changes must call refreshUiState for the flow to emit new values.
 */
package com.dravono.apps.maps.compose.steptwo

import androidx.lifecycle.ViewModel
import device.BluetoothEnabledChecker
import device.GpsEnabledChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LocationAndBluetoothStatusViewModel(
    private val gpsEnabledChecker: GpsEnabledChecker,
    private val bluetoothEnabledChecker: BluetoothEnabledChecker
): ViewModel() {
    /**
     * This runs during construction, after the constructor properties are set, so the first state
     * already reflects the device.
     */
    private val mutableUiState = MutableStateFlow(createUiState())
    val uiState: StateFlow<LocationAndBluetoothUiState> = mutableUiState.asStateFlow()

    private fun createUiState(): LocationAndBluetoothUiState {
        return LocationAndBluetoothUiState(
            locationEnabled = gpsEnabledChecker.isEnabled(),
            bluetoothEnabled = bluetoothEnabledChecker.isEnabled()
        )
    }

    /**
     * This queries both checkers again and replaces the whole state, even when only one service
     * changed.
     */
    fun refreshUiState() {
        mutableUiState.value = createUiState()
    }
}
