/*
 * Holds whether location and Bluetooth are enabled; both default to off.
 */
package com.dravono.apps.maps.compose.steptwo

data class LocationAndBluetoothUiState(
    val locationEnabled: Boolean = false,
    val bluetoothEnabled: Boolean = false
)
