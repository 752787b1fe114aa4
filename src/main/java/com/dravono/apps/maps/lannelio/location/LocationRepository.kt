package com.dravono.apps.maps.lannelio.location

import com.dravono.apps.maps.positioning.LatestValueHolder
import position.CurrentPosition

/**
 * Holds the latest CurrentPosition. PelveVikLocationProvider updates it per reading and
 * clears it on stop.
 */
class LocationRepository() : LatestValueHolder<CurrentPosition>()
