package com.dravono.apps.maps.positioning

import android.app.PendingIntent
import com.google.android.gms.location.LocationSettingsResponse

/**
 * Outcome of a location settings check: the settings are satisfied, they can be fixed by launching
 * a resolution intent, or they are unavailable.
 */
sealed class LocationSettingsCheckResult {
    data class Success(val response: LocationSettingsResponse) : LocationSettingsCheckResult()
    data class RecoverableError(val resolution: PendingIntent) : LocationSettingsCheckResult()
    object Unavailable : LocationSettingsCheckResult()
}
