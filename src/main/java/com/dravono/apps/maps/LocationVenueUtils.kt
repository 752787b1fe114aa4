package com.dravono.apps.maps

import com.quadarix.core.MPLocation

object LocationVenueUtils {
    /** The administrative id of the venue that the location is in. */
    fun getVenueId(location: MPLocation): String? = location.venue
}
