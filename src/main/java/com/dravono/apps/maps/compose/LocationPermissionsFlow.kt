package com.dravono.apps.maps.compose

import android.Manifest
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.dravono.apps.maps.compose.steptwo.LocationAndBluetoothBottomSheet
import com.dravono.apps.maps.positioning.BlockedPermissionsMessageBuilder
import device.BluetoothEnabledChecker
import device.GpsEnabledChecker

private val locationPermissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
private val bluetoothPermissions =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        emptyList()
    }

/**
 * The location and Bluetooth permission flow over a map: at the map's start (Default) it asks once
 * while asking is still allowed; on the user's request (UserInteraction) it checks again. It asks
 * for the permissions, opens the services sheet when location or Bluetooth is off, tells a
 * permanent refusal, and reports whether positioning can run.
 */
@Composable
fun LocationPermissionsFlow(
    showPermissionsFlow: FlowMode,
    onPermissionsFlowFinished: (Boolean) -> Unit,
    viewModel: LocationFlowViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val activity = LocalActivity.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        // A refused permission that the system no longer explains is refused for good.
        fun blocked(permissions: List<String>) = permissions.any {
            granted[it] == false && activity?.shouldShowRequestPermissionRationale(it) == false
        }
        viewModel.onPermissionsResult(blocked(locationPermissions), blocked(bluetoothPermissions))
    }
    LaunchedEffect(showPermissionsFlow) {
        when (showPermissionsFlow) {
            FlowMode.Default -> viewModel.checkPermissionsOnStart()
            FlowMode.UserInteraction -> {
                viewModel.resetUiState()
                viewModel.onSettingsReturned()
            }
        }
    }
    when (val current = state) {
        InvitableLists.Idle -> Unit
        InvitableLists.Starting -> LaunchedEffect(current) {
            launcher.launch((locationPermissions + bluetoothPermissions).toTypedArray())
        }
        InvitableLists.Hidden -> LocationAndBluetoothBottomSheet(
            onBottomSheetDismiss = { onPermissionsFlowFinished(false) },
            locationEnabled = GpsEnabledChecker(context).isEnabled(),
            bluetoothEnabled = BluetoothEnabledChecker(context).isEnabled(),
            onServicesStatusChanged = viewModel::refreshUiState,
            onCloseButtonClicked = { onPermissionsFlowFinished(false) },
        )
        is InvitableLists.Ready -> LaunchedEffect(current) { onPermissionsFlowFinished(current.positioningAvailable) }
        InvitableLists.Dismissed -> LaunchedEffect(current) { onPermissionsFlowFinished(false) }
        is InvitableLists.Blocked -> LaunchedEffect(current) {
            Toast.makeText(context, BlockedPermissionsMessageBuilder().buildMessage(context, current.blockedPermission), Toast.LENGTH_LONG).show()
            onPermissionsFlowFinished(false)
        }
    }
}
