package com.dravono.apps.maps.positioning.pelvevik

import app.reading.Reading
import com.dravono.apps.maps.lannelio.LanneLioDrawableIds
import com.dravono.apps.maps.lannelio.LanneLioStyleIds
import com.dravono.apps.maps.positioning.PositioningProvider
import com.dravono.apps.maps.positioning.UserPositionRepository
import com.quadarix.core.MPPoint
import com.quadarix.core.MPPositionProvider
import net.pelvevik.android.core.e_2

/**
 * Feeds the PelveVik session's readings to the venue map and to the user's position. The map is
 * geographic, so only readings with a latitude and longitude (GEO) count; the floor travels as the
 * reading's sequence.
 */
class PelveVikPositioningProvider(
    private val config: PelveVikInitialConfig,
    private val userPositionRepository: UserPositionRepository,
    private val manager: PelveVikManager,
) : PositioningProvider, MPPositionProvider {
    private var session: e_2? = null

    override val positionProvider: MPPositionProvider get() = this

    override fun getLatestPosition(): MPPoint? = userPositionRepository.currentPosition()

    override suspend fun initialize() {
        if (session != null) return
        session = manager.connect(
            PelveVikConfig(config, locationConfig = true, stable = true, eventId = config.eventId.orEmpty()),
            PelveVikRequest(LanneLioStyleIds.crowd_connected_title, LanneLioDrawableIds.crowd_connected_icon),
        ).also { it.s(::onReading) }
    }

    override fun stop() {
        session?.i()
        manager.disconnect(session)
        session = null
        userPositionRepository.clear()
    }

    private fun onReading(reading: Reading) {
        if (reading.mode.toString().equals("GEO", true)) {
            userPositionRepository.update(MPPoint(reading.velocityX, reading.velocityY, reading.sequence ?: 0))
        }
    }
}
