/*
 * Shows a full-height modal bottom sheet around LocationAndBluetoothStatusObservingContent, plus a
 * preview of it. The GPS and Bluetooth flags and the two content callbacks pass through unchanged,
 * while the sheet itself adds only the dismiss callback.
 */
package com.dravono.apps.maps.compose.steptwo

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import theme.ThemeProvider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationAndBluetoothBottomSheet(
    onBottomSheetDismiss: () -> Unit,
    locationEnabled: Boolean,
    bluetoothEnabled: Boolean,
    onServicesStatusChanged: () -> Unit,
    onCloseButtonClicked: () -> Unit
) {
    // skipPartiallyExpanded = true opens the sheet fully, with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The empty dragHandle lambda draws no handle, and zero tonal elevation leaves the surface
    // color untinted.
    ModalBottomSheet(
        containerColor = ThemeProvider.colors.surface,
        onDismissRequest = { onBottomSheetDismiss() },
        sheetState = sheetState,
        tonalElevation = 0.dp,
        dragHandle = { }
    ) {
        LocationAndBluetoothStatusObservingContent(
            isGpsEnabled = locationEnabled,
            isBluetoothEnabled = bluetoothEnabled,
            onServicesStatusChanged = onServicesStatusChanged,
            onCloseButtonClicked = onCloseButtonClicked
        )
    }
}

/**
 * Renders the mixed case, with location on and Bluetooth off.
 */
@Preview
@Composable
private fun LocationAndBluetoothBottomSheetPreview() {
    LocationAndBluetoothBottomSheet(
        onBottomSheetDismiss = {},
        locationEnabled = true,
        bluetoothEnabled = false,
        onServicesStatusChanged = {},
        onCloseButtonClicked = {}
    )
}
