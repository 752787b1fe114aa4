/*
 * Connects the status screen to the platform. It listens for location-provider and Bluetooth state
 * broadcasts, turns the two service buttons into system requests and calls onServicesStatusChanged
 * whenever either service may have changed. The location button checks the current settings in a
 * coroutine and launches a resolution dialog when the check reports a recoverable error. The
 * Bluetooth button starts the system enable request. Both launchers report back through the same
 * callback, so the caller must reread both flags and recompose with them.
 */
package com.dravono.apps.maps.compose.steptwo

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.dravono.apps.maps.positioning.LocationSettingsCheckResult
import components.BroadcastReceiverOnStartLifecycleEffect
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LocationAndBluetoothStatusObservingContent(
    isGpsEnabled: Boolean,
    isBluetoothEnabled: Boolean,
    onServicesStatusChanged: () -> Unit,
    onCloseButtonClicked: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The result callback ignores the result code, so a refresh follows whether the user accepted
    // or dismissed the dialog.
    val enableLocationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        onServicesStatusChanged()
    }
    val enableBluetoothLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onServicesStatusChanged()
    }

    // Both broadcast actions share one callback that carries no detail of which service changed,
    // so the handler has to recheck both.
    BroadcastReceiverOnStartLifecycleEffect(LocationManager.PROVIDERS_CHANGED_ACTION, null, onReceive = onServicesStatusChanged)
    BroadcastReceiverOnStartLifecycleEffect(BluetoothAdapter.ACTION_STATE_CHANGED, null, onReceive = onServicesStatusChanged)

    LocationAndBluetoothStatusContent(
        isGpsEnabled = isGpsEnabled,
        isBluetoothEnabled = isBluetoothEnabled,
        onLocationButtonClicked = {
            checkLocationServicesSettings(
                context = context,
                coroutineScope = coroutineScope,
                launcher = enableLocationLauncher,
                onUpdateUi = onServicesStatusChanged
            )
        },
        onBluetoothButtonClicked = {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        },
        onCloseButtonClicked = onCloseButtonClicked
    )
}

private fun launchResolutionIntent(
    launcher: ActivityResultLauncher<IntentSenderRequest>,
    result: LocationSettingsCheckResult.RecoverableError
) {
    launcher.launch(IntentSenderRequest.Builder(result.resolution).build())
}

private fun checkLocationServicesSettings(
    context: Context,
    coroutineScope: CoroutineScope,
    launcher: ActivityResultLauncher<IntentSenderRequest>,
    onUpdateUi: () -> Unit
) {
    // The check runs in the composition's coroutine scope, so it is cancelled if this content
    // leaves composition, and the entry point is looked up from the application context on every
    // click.
    coroutineScope.launch {
        val entryPoint = EntryPointAccessors.fromApplication(context, MapsAccessorEntryPoint::class.java)
        val positioningState = entryPoint.getPositioningState().getCurrentLocationSettingsStatus()

        when(positioningState) {
            is LocationSettingsCheckResult.RecoverableError -> {
                launchResolutionIntent(launcher, positioningState)
            }
            is LocationSettingsCheckResult.Success -> {
                // When the settings already satisfy the check, no dialog is needed, so the UI is
                // refreshed at once.
                onUpdateUi()
            }
            // For an unavailable result, neither a dialog nor a refresh happens.
            LocationSettingsCheckResult.Unavailable -> {
            }
        }
    }
}
