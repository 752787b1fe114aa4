package com.dravono.apps.maps.positioning

import com.dravono.apps.maps.positioning.pelvevik.PelveVikInitialConfig
import indooratlas.IndoorAtlasInitialConfig

/**
 * Carries the setup data for one of two positioning backends, and PositioningProviderFactory picks
 * the provider type from the subclass.
 */
sealed class PositioningConfig {
    data class IndoorAtlas(
        val indoorAtlasInitialConfig: IndoorAtlasInitialConfig
    ) : PositioningConfig()

    data class PelveVik(
        val pelveVikInitialConfig: PelveVikInitialConfig
    ) : PositioningConfig()
}
