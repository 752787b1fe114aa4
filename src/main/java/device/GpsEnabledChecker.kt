/*
 * Reports location as on only when the system gives a LocationManager and LocationUtil finds
 * location enabled on it.
 */
package device

import android.content.Context
import android.location.LocationManager
import app.location.LocationUtil

/**
 * Whether the device's location services are on.
 */
class GpsEnabledChecker(private val context: Context) {
    fun isEnabled(): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let { LocationUtil.isLocationEnabled(it) } ?: false
}
