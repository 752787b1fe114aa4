/*
 * Declares a suspend lookup of one location's data within an event.
 */
package com.dravono.apps.core.data.repository

import app.event.LocationData

interface LocationRepository {

    suspend fun getLocationData(eventId: String, locationId: String): LocationData
}
