/*
 * Works out the user's location status by checking, in order, the location permission, whether
 * location services are on, and whether a position is known; the first failing check decides.
 */
package av

import android.content.Context
import android.location.LocationManager
import app.location.LocationUtil
import com.dravono.apps.core.ui.utils.areLocationPermissionsGranted
import com.dravono.apps.maps.positioning.UserPositionRepository
import com.quadarix.core.MPPoint

/** Whether the user's position can be shown: the permission, the location services, the position. */
sealed class LocationStatus {
    data object Denied : LocationStatus()

    data object Disabled : LocationStatus()

    data class Available(val location: MPPoint) : LocationStatus()

    data object Unknown : LocationStatus()
}

class LocationServiceRepository(
    private val context: Context,
    private val userPositionRepository: UserPositionRepository,
) {
    fun currentStatus(): LocationStatus {
        val position = userPositionRepository.currentPosition()
        // With permission denied the result is Denied even if a position is known; Unknown means
        // all checks pass but no position is known.
        return when {
            !areLocationPermissionsGranted(context) -> LocationStatus.Denied
            !LocationUtil.isLocationEnabled(context.getSystemService(LocationManager::class.java)) -> LocationStatus.Disabled
            position != null -> LocationStatus.Available(position)
            else -> LocationStatus.Unknown
        }
    }
}
