/*
 * Decides whether a positioning source exists for an event. A source is built only when the
 * evaluator says the event is in progress or starts within 24 hours, and only for a PelveVik
 * provider. In that case the provider's fields and the event id go into a PelveVikConfig, which is
 * wrapped in PositioningSource.PelveVik. Every other case yields null.
 */
package com.dravono.apps.maps.lannelio

import com.dravono.apps.maps.logic.EventInProgressEvaluator
import com.dravono.apps.maps.positioning.pelvevik.PelveVikConfig
import positioning.PositionProvider

class MapRepository(
    private val eventInProgressEvaluator: EventInProgressEvaluator,
) {
    suspend fun getPositioningProviderConfigIfEventInProgress(
        eventId: String,
        positionProvider: PositionProvider?,
    ): PositioningSource? {
        // The time check runs first, so the provider, even a valid one, is ignored outside that
        // window.
        return if (eventInProgressEvaluator.isEventInProgressOrStartWithin24Hours(eventId)) {
            createPositioningProviderConfig(
                eventId = eventId,
                positionProvider = positionProvider
            )
        } else {
            null
        }
    }

    private fun createPositioningProviderConfig(
        eventId: String,
        positionProvider: PositionProvider?,
    ): PositioningSource.PelveVik? {
        // Only a PelveVik provider gives a config. Because this when is exhaustive, a new
        // PositionProvider subtype will not compile until it is handled here.
        return when (positionProvider) {
            is PositionProvider.PelveVikPositionProvider -> PositioningSource.PelveVik(
                PelveVikConfig(
                    initialConfig = positionProvider.initialConfig,
                    locationConfig = positionProvider.locationConfig,
                    stable = positionProvider.stable,
                    eventId = eventId,
                )
            )
            // No provider means no positioning source, even while the event runs.
            null -> null
        }
    }
}
