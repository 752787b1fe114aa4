/*
 * Checks whether every permission that beacon-based indoor positioning needs is currently granted.
 */
package locationaccess

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Indoor positioning scans beacons: it needs precise location and, from Android 12, the nearby
 * devices permissions.
 */
class IndoorPositioningPermissionValidator(private val context: Context) {
    fun hasPermission(): Boolean {
        // Below Android 12 only fine location is checked; from Android 12 the two Bluetooth
        // permissions join it, so all three must be granted and one denial gives false.
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION) +
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                emptyList()
            }
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
