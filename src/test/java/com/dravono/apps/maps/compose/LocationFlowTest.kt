/*
 * Drives LocationFlowViewModel through its permission and device-service checks, with Robolectric
 * shadows setting the granted permissions and switching location and Bluetooth on or off. Each
 * test builds the view model from real checkers over the application context, calls
 * checkPermissionsOnStart and reads uiState.value. A permanent block reported to one view model is
 * still in effect for the next one built, as the second test shows.
 */
package com.dravono.apps.maps.compose

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import com.dravono.apps.maps.positioning.BlockedPermission
import device.BluetoothEnabledChecker
import device.GpsEnabledChecker
import locationaccess.IndoorPositioningPermissionValidator
import locationaccess.LocationRequestRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The positioning permission flow over the map, on the device's location, Bluetooth and
 * permissions as Robolectric's shadows play them.
 */
@RunWith(RobolectricTestRunner::class)
class LocationFlowTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun viewModel() = LocationFlowViewModel(
        LocationRequestRepository(context),
        GpsEnabledChecker(context),
        BluetoothEnabledChecker(context),
        IndoorPositioningPermissionValidator(context),
    )

    /**
     * Both system services are asserted non-null, so a test fails at once if either is absent.
     */
    private fun device(locationOn: Boolean, bluetoothOn: Boolean) {
        shadowOf(context.getSystemService(LocationManager::class.java)!!).setLocationEnabled(locationOn)
        shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(bluetoothOn)
    }

    @Test
    fun grantedPermissionsWithServicesOnMakePositioningReadyAndServicesOffHandOverToTheServicesSheet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
        device(locationOn = true, bluetoothOn = true)
        val flow = viewModel()
        flow.checkPermissionsOnStart()
        // With all three permissions granted and both services on, the state is Ready(true).
        assertEquals(InvitableLists.Ready(true), flow.uiState.value)

        device(locationOn = true, bluetoothOn = false)
        // The state is reset before the second check; with Bluetooth off, the same view model then
        // reports Hidden.
        flow.resetUiState()
        flow.checkPermissionsOnStart()
        assertEquals(InvitableLists.Hidden, flow.uiState.value)
    }

    @Test
    fun missingPermissionsAreAskedOnceAndAPermanentBlockStopsAsking() {
        device(locationOn = true, bluetoothOn = true)
        val flow = viewModel()
        flow.checkPermissionsOnStart()
        // With no permission granted, the flow moves to Starting, which asks for the permissions.
        assertEquals(InvitableLists.Starting, flow.uiState.value)

        // When both asks are reported as permanently blocked, the state carries the combined
        // reason.
        flow.onPermissionsResult(locationPermissionsAskPermanentlyBlocked = true, bluetoothPermissionsAskPermanentlyBlocked = true)
        assertEquals(InvitableLists.Blocked(BlockedPermission.LOCATION_AND_BLUETOOTH), flow.uiState.value)

        // A new map screen no longer asks.
        val next = viewModel()
        next.checkPermissionsOnStart()
        // The new view model gives Ready() with its default argument, unlike Ready(true) in the
        // first test, and does not ask again.
        assertEquals(InvitableLists.Ready(), next.uiState.value)
    }
}
