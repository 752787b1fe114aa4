/*
 * Holds the state of a location and Bluetooth permission flow as a StateFlow of InvitableLists,
 * starting at Idle. Start checks, returns from settings and permission results move it to Ready,
 * Hidden, Starting, Blocked or Dismissed. Each decision combines the indoor positioning
 * permission, the GPS and Bluetooth enabled checks, and the repository's request-allowed flag. The
 * code clears that flag when a permission is blocked or still missing after a result.
 * checkPermissionsOnStart and onSettingsReturned act only while Idle, so resetUiState must run
 * before they can act again.
 */
package com.dravono.apps.maps.compose

import androidx.lifecycle.ViewModel
import device.BluetoothEnabledChecker
import device.GpsEnabledChecker
import com.dravono.apps.maps.positioning.BlockedPermission
import locationaccess.IndoorPositioningPermissionValidator
import locationaccess.LocationRequestRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LocationFlowViewModel(
    private val locationRequestRepository: LocationRequestRepository,
    private val gpsEnabledChecker: GpsEnabledChecker,
    private val bluetoothEnabledChecker: BluetoothEnabledChecker,
    private val indoorPositioningSystemPermissionValidator: IndoorPositioningPermissionValidator
) : ViewModel() {
    private val mutableUiState = MutableStateFlow<InvitableLists>(InvitableLists.Idle)
    val uiState: StateFlow<InvitableLists> = mutableUiState.asStateFlow()
    /**
     * Kept in memory only and never reset here, so checkPermissionsOnStart yields Starting at most
     * once per instance and afterwards falls to Ready().
     */
    private var locationRequested = false

    private val isIdle: Boolean
        get() = uiState.value is InvitableLists.Idle

    /**
     * The combined case is checked first, since either single case would also match it; when
     * neither flag is set the result is null, which onPermissionsResult reads as nothing blocked.
     */
    private fun resolveBlockedPermission(
        locationPermissionsAskPermanentlyBlocked: Boolean,
        bluetoothPermissionsAskPermanentlyBlocked: Boolean
    ) = when {
        locationPermissionsAskPermanentlyBlocked && bluetoothPermissionsAskPermanentlyBlocked -> BlockedPermission.LOCATION_AND_BLUETOOTH
        locationPermissionsAskPermanentlyBlocked -> BlockedPermission.LOCATION
        bluetoothPermissionsAskPermanentlyBlocked -> BlockedPermission.BLUETOOTH
        else -> null
    }

    /**
     * Called only once the indoor permission is granted, it gives Ready(true) when GPS and
     * Bluetooth are both on and Hidden otherwise.
     */
    private fun createPermissionUiState(): InvitableLists {
        return if (isLocationAndBluetoothEnabled()) InvitableLists.Ready(true) else InvitableLists.Hidden
    }

    private fun isLocationAndBluetoothEnabled(): Boolean {
        // Because && short-circuits, the Bluetooth checker is not queried while GPS is off.
        return gpsEnabledChecker.isEnabled() && bluetoothEnabledChecker.isEnabled()
    }

    private fun hasIndoorPositioningPermission(): Boolean {
        return indoorPositioningSystemPermissionValidator.hasPermission()
    }

    fun refreshUiState() {
        // Overwrites any state, even Blocked or Dismissed; for example, a granted permission with
        // Bluetooth off gives Ready(false).
        mutableUiState.value = InvitableLists.Ready(hasIndoorPositioningPermission() && isLocationAndBluetoothEnabled())
    }

    fun onPermissionDenied() {
        mutableUiState.value = InvitableLists.Dismissed
    }

    fun onPermissionsResult(
        locationPermissionsAskPermanentlyBlocked: Boolean,
        bluetoothPermissionsAskPermanentlyBlocked: Boolean
    ) {
        val blocked = resolveBlockedPermission(locationPermissionsAskPermanentlyBlocked, bluetoothPermissionsAskPermanentlyBlocked)
        // A blocked permission wins over the permission check; for example, location blocked and
        // Bluetooth not gives Blocked(LOCATION) and disallows further requests.
        mutableUiState.value = when {
            blocked != null -> {
                locationRequestRepository.setLocationRequestAllowed(false)
                InvitableLists.Blocked(blocked)
            }
            hasIndoorPositioningPermission() -> createPermissionUiState()
            else -> {
                // Nothing is blocked but the permission is still missing, so further requests are
                // disallowed as well.
                locationRequestRepository.setLocationRequestAllowed(false)
                InvitableLists.Ready()
            }
        }
    }

    fun resetUiState() {
        mutableUiState.value = InvitableLists.Idle
    }

    fun onSettingsReturned() {
        if (!isIdle) return
        // The Starting branch does not check or set locationRequested.
        mutableUiState.value = if (hasIndoorPositioningPermission()) createPermissionUiState() else InvitableLists.Starting
    }

    fun checkPermissionsOnStart() {
        if (!isIdle) return
        mutableUiState.value = if (!locationRequested) {
            if (hasIndoorPositioningPermission()) {
                createPermissionUiState()
            } else if (locationRequestRepository.isLocationRequestAllowed()) {
                locationRequested = true
                InvitableLists.Starting
            } else {
                InvitableLists.Ready()
            }
        } else {
            InvitableLists.Ready()
        }
    }
}
