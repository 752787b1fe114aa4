/*
 * Builds PelveVikLocationProvider instances from a manager, converter and repository held by the
 * factory, so callers only supply the initial config and a listener.
 */
package com.dravono.apps.maps.lannelio

import com.dravono.apps.maps.lannelio.location.PelveVikLocationProvider
import com.dravono.apps.maps.lannelio.location.LocationConverter
import com.dravono.apps.maps.lannelio.location.LocationRepository
import com.dravono.apps.maps.positioning.pelvevik.PelveVikConfig
import com.dravono.apps.maps.positioning.pelvevik.PelveVikManager

class LocationProviderFactory(
    private val pelveVikManager: PelveVikManager,
    private val locationConverter: LocationConverter,
    private val lanneLioPositionRepository: LocationRepository
) {

    fun createLocationProvider(pelveVikInitialConfig: PelveVikConfig, locationProviderEventsListener: position.PositionListener ): PelveVikLocationProvider {
        // Each call returns a new provider; the three stored dependencies are passed to every
        // provider, while the config and listener can differ per call.
        return PelveVikLocationProvider(
            pelveVikInitialConfig,
            pelveVikManager,
            locationConverter,
            locationProviderEventsListener,
            lanneLioPositionRepository
        )
    }
}
