package com.dravono.apps.maps.logic

import com.quadarix.core.MPFilter
import com.quadarix.core.MPLocation
import com.quadarix.core.MPLocationSourceStatus
import com.quadarix.core.MPMapExtend
import com.quadarix.core.MPQuery
import com.quadarix.core.MPVenue
import com.quadarix.core.QuadaRix
import com.quadarix.core.models.MPLatLngBounds
import com.dravono.apps.maps.LocationVenueUtils
import com.dravono.apps.maps.positioning.PositioningConfig
import com.dravono.apps.maps.positioning.pelvevik.PelveVikInitialConfig
import indooratlas.IndoorAtlasConfigGenerator
import io.reactivex.rxjava3.core.Single
import positionprovider.PositionProvider

class QuadaRixRepository(
    private val configGenerator: IndoorAtlasConfigGenerator,
    private val client: QuadaRixClient,
    private val eventInProgressEvaluator: EventInProgressEvaluator,
) {

    fun getLocationById(locationId: String): MPLocation? {
        return QuadaRix.getLocationById(locationId)
    }

    fun searchLocations(
        query: String,
        numberOfResults: Int,
        bounds: MPLatLngBounds?,
    ): Single<List<MPLocation>> {

        val filterBuilder = MPFilter.Builder().apply {
            setTake(numberOfResults)
            // With null bounds, the filter has no map extent and the search is not limited to an
            // area.
            bounds?.let {
                setMapExtend(MPMapExtend(it))
            }
        }
        val mpQuery = MPQuery.Builder().setQuery(query).build()

        // Errors from getLocationsAsync become QuadaRixException. A null result with no error
        // is emitted as an empty list, so success never carries null.
        return Single.create { emitter ->
            QuadaRix.getLocationsAsync(mpQuery, filterBuilder.build()) { locations, error ->
                if (error != null) {
                    emitter.onError(QuadaRixException(error))
                } else {
                    emitter.onSuccess(locations ?: emptyList())
                }
            }
        }
    }

    fun getVenueById(venueId: String): MPVenue? {
        return QuadaRix.getVenues()?.getVenueById(venueId)
    }

    fun isQuadaRixLocationSourceAvailable(): Boolean {
        // A null location source counts as not available.
        return QuadaRix.getQuadaRixLocationSource()?.status == MPLocationSourceStatus.AVAILABLE
    }

    fun findLocationByExternalIds(
        venueAdministrativeId: String?,
        externalIds: List<String>
    ): MPLocation? {
        // Ids are tried in list order and the first match wins, so earlier ids take priority. An
        // empty list returns null.
        for (externalId in externalIds) {
            val foundLocation = findLocationByExternalId(venueAdministrativeId, externalId)
            if (foundLocation != null) {
                return foundLocation
            }
        }
        return null
    }

    /**
     * Returns a positioning config if an event with that id is in progress.
     * Prefers a PelveVik config when a PelveVik provider is provided,
     * otherwise falls back to IndoorAtlas.
     */
    suspend fun getPositioningProviderConfigIfEventInProgress(
        eventId: String,
        positionProvider: PositionProvider?
    ): PositioningConfig? {
        val isInProgress = eventInProgressEvaluator.isEventInProgressOrStartWithin24Hours(eventId)
        return if (isInProgress) {
            // PelveVik takes precedence. IndoorAtlas is tried only when no PelveVik
            // provider is given, and both may yield null.
            createPelveVikConfig(eventId, positionProvider) ?: findIndoorAtlasConfig()
        } else {
            null
        }
    }

    private fun findLocationByExternalId(
        venueAdministrativeId: String?,
        externalId: String
    ): MPLocation? {
        // This is a linear scan of all locations. A null venueAdministrativeId matches only
        // locations for which getVenueId returns null.
        return QuadaRix.getLocations().find {
            it.externalId == externalId && LocationVenueUtils.getVenueId(it) == venueAdministrativeId
        }
    }

    /**
     * Null if getSolution returns null, it has no IndoorAtlas config, or generate returns null.
     */
    private fun findIndoorAtlasConfig() = client.getSolution()
        ?.indoorAtlasConfig
        ?.let {
            configGenerator.generate(it)
        }?.let { PositioningConfig.IndoorAtlas(it) }

    private fun createPelveVikConfig(
        eventId: String?,
        positionProvider: PositionProvider?
    ): PositioningConfig.PelveVik? =
        when (positionProvider) {
            is PositionProvider.PelveVikPositionProvider -> PositioningConfig.PelveVik(
                PelveVikInitialConfig(
                    apiKey = positionProvider.apiKey,
                    clientId = positionProvider.clientId,
                    secret = positionProvider.secret,
                    eventId = eventId
                )
            )

            // No provider gives no PelveVik config, which lets the caller fall back to
            // IndoorAtlas.
            null -> null
        }
}
