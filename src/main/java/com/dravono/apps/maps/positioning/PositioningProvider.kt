package com.dravono.apps.maps.positioning

import com.quadarix.core.MPPositionProvider

/**
 * Both PelveVik and IndoorAtlas implementations come from PositioningProviderFactory.
 * initialize suspends until setup completes.
 */
interface PositioningProvider {
    val positionProvider: MPPositionProvider
    suspend fun initialize()
    fun stop()
}
