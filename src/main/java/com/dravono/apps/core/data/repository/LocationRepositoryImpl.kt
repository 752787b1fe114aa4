/*
 * Fetches one event location from the core locations API on the IO dispatcher and converts it into
 * LocationData with the event id attached.
 */
package com.dravono.apps.core.data.repository

import app.event.DeepLinkParser
import app.event.LocationData
import com.dravono.apps.core.data.graphql.core.CoreLocationsApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocationRepositoryImpl(
    private val coreLocationsApi: CoreLocationsApi,
    private val dataConverter: DeepLinkParser,
    private val ioDispatcher: CoroutineDispatcher,
) : LocationRepository {

    override suspend fun getLocationData(eventId: String, locationId: String): LocationData {
        return withContext(ioDispatcher) {
            val data = coreLocationsApi.getEventLocation(eventId, locationId)
            // Only the first node is used; first() throws NoSuchElementException when the response
            // lists no locations.
            val locationFragment = data.event.locations.nodes.first().locationFragment
            dataConverter.toLocationData(locationFragment, eventId)
        }
    }
}
