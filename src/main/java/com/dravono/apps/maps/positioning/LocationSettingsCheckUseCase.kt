/*
 * Runs the location settings check and turns its outcome into a LocationSettingsCheckResult, so
 * callers branch on a value instead of catching exceptions.
 */
package com.dravono.apps.maps.positioning

import com.google.android.gms.common.api.ResolvableApiException

class LocationSettingsCheckUseCase(private val locationSettingsRepository: LocationSettingsRepository) {

    /**
     * Only a ResolvableApiException becomes RecoverableError carrying its resolution intent; every
     * other failure becomes Unavailable.
     */
    suspend fun getCurrentLocationSettingsStatus(): LocationSettingsCheckResult =
        runCatching { locationSettingsRepository.getCurrentLocationSettingsStatus() }
            .fold(
                onSuccess = { LocationSettingsCheckResult.Success(it) },
                onFailure = { throwable ->
                    if (throwable is ResolvableApiException)
                        LocationSettingsCheckResult.RecoverableError(throwable.resolution)
                    else
                        LocationSettingsCheckResult.Unavailable
                }
            )
}
