/*
 * Builds the positioning provider that matches a PositioningConfig, passing the same user position
 * repository to either backend.
 */
package com.dravono.apps.maps.positioning

import com.dravono.apps.maps.positioning.pelvevik.PelveVikManager
import com.dravono.apps.maps.positioning.pelvevik.PelveVikPositioningProvider
import indooratlas.IndoorAtlasLocationManagerFactory
import indooratlas.IndoorAtlasPositioningProvider

class PositioningProviderFactory(
    private val userPositionRepository: UserPositionRepository,
    private val iaLocationManagerFactory: IndoorAtlasLocationManagerFactory,
    private val pelveVikManager: PelveVikManager
) {

    fun createProvider(config: PositioningConfig): PositioningProvider {
        // The when is exhaustive over the sealed PositioningConfig, so adding a subclass will not
        // compile until a branch is added here. Each call builds a new provider, and this factory
        // calls neither initialize nor stop on it.
        return when (config) {
            is PositioningConfig.PelveVik ->
                PelveVikPositioningProvider(
                    config.pelveVikInitialConfig,
                    userPositionRepository,
                    pelveVikManager
                )

            is PositioningConfig.IndoorAtlas ->
                IndoorAtlasPositioningProvider(
                    iaLocationManagerFactory,
                    config.indoorAtlasInitialConfig,
                    userPositionRepository
                )
        }
    }
}
