/*
 * Reports whether indoor positioning can be used, which needs the permission granted and both GPS
 * and Bluetooth enabled.
 */
package app.lannelio

import device.BluetoothEnabledChecker
import device.GpsEnabledChecker
import locationaccess.IndoorPositioningPermissionValidator

class IndoorPositioningAvailability(
    private val gpsEnabledChecker: GpsEnabledChecker,
    private val bluetoothEnabledChecker: BluetoothEnabledChecker,
    private val indoorPositioningSystemPermissionValidator: IndoorPositioningPermissionValidator,
) {

    /**
     * The permission is checked first, and && short-circuits, so the GPS and Bluetooth checkers
     * are not called when it is missing.
     */
    fun isAvailable(): Boolean = isPermissionGranted() && isLocationReady()

    private fun isLocationReady() = gpsEnabledChecker.isEnabled() && bluetoothEnabledChecker.isEnabled()

    private fun isPermissionGranted() = indoorPositioningSystemPermissionValidator.hasPermission()
}
