/*
 * Asks Google Play services whether the device settings can serve a high-accuracy location
 * request, and suspends until the answer arrives. When the check fails, await rethrows the task's
 * exception to the caller.
 */
package com.dravono.apps.maps.positioning

import android.content.Context
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import kotlinx.coroutines.tasks.await

/**
 * A repository that wraps the location settings check
 * into a suspendable function, avoiding the need to use callbacks
 * or completion handlers
 */
class LocationSettingsRepository(private val applicationContext: Context) {

    private companion object {}

    /**
     * The request wants updates every 5000 ms, no faster than every 3000 ms, at high accuracy.
     * setAlwaysShow(true) marks location as required, which shapes the wording of any resolution
     * dialog.
     */
    suspend fun getCurrentLocationSettingsStatus(): LocationSettingsResponse =
        LocationRequest.Builder(5000L)
            .setMinUpdateIntervalMillis(3000L)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()
            .let { locationRequest ->
                LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                    .setAlwaysShow(true)
                    .build()

            }.let { LocationServices.getSettingsClient(applicationContext).checkLocationSettings(it) }.await()
}
