/*
 * Connects to the PelveVik manager asynchronously on start, passes each Reading through the
 * converter, and publishes the result to the listener and the repository while the started flag is
 * set. start launches the connection in the scope and sets started at once. stop disconnects,
 * reports onStopped and clears the flag. release then cancels the scope's children and clears the
 * repository on every stop call, even one made while not started.
 */
package com.dravono.apps.maps.lannelio.location

import app.reading.Reading
import com.dravono.apps.maps.lannelio.LanneLioDrawableIds
import com.dravono.apps.maps.lannelio.LanneLioStyleIds
import com.dravono.apps.maps.positioning.pelvevik.PelveVikConfig
import com.dravono.apps.maps.positioning.pelvevik.PelveVikManager
import com.dravono.apps.maps.positioning.pelvevik.PelveVikRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import net.pelvevik.android.core.e_2
import position.CurrentPosition
import position.PositionListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Started, paused and stopped through LanneLioLocationProvider. Each converted reading goes to the
 * listener and to the repository.
 */
class PelveVikLocationProvider(
    private val pelveVikInitialConfig: PelveVikConfig,
    private val manager: PelveVikManager,
    private val locationConverter: LocationConverter,
    private val locationProviderEventsListener: PositionListener,
    private val positionRepository: LocationRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
) : LanneLioLocationProvider {

    /**
     * Connected handle: null until the launched connection succeeds, and null again after stop.
     */
    private var pelveVik: e_2? = null
    private val started = AtomicBoolean(false)
    private var lastLocation: CurrentPosition? = null

    /**
     * Kept as one field so that the same callback instance is handed to the connection.
     */
    private val pelveVikCallback: (Reading) -> Unit = { onLocationChanged(it) }

    // Cancels pending work of the scope without cancelling the scope itself
    private fun release() {
        scope.coroutineContext.cancelChildren()
        positionRepository.clear()
    }

    private fun onLocationChanged(location: Reading) {
        if (started.get()) {
            // lastLocation is only written here, so it holds the most recent converted reading.
            lastLocation = locationConverter.convert(location)
            publishLastLocation()
        }
    }

    private fun publishLastLocation() {
        if (started.get()) {
            lastLocation?.let {
                locationProviderEventsListener.onPositionChanged(it)
                positionRepository.update(it)
            }
        }
    }

    override fun pause() {
        if (started.get()) {
            pelveVik?.t()
        }
    }

    override fun start() {
        if (!started.get()) {
            scope.launch {
                // Any failure in connect or in setup is caught and reported through onError with
                // its message, and onStarted fires only after the handle is stored.
                runCatching {
                    val pelveVikRequest = PelveVikRequest(
                        LanneLioStyleIds.crowd_connected_title,
                        LanneLioDrawableIds.crowd_connected_icon
                    )
                    val connected = manager.connect(pelveVikInitialConfig, pelveVikRequest)
                    connected.s(pelveVikCallback)
                    pelveVik = connected
                    locationProviderEventsListener.onStarted()
                }.exceptionOrNull()?.let { locationProviderEventsListener.onError(it.message) }
            }
        }
        // Set outside the coroutine, before the connection finishes, so a second start call does
        // not launch a second connection.
        started.set(true)
    }

    override fun stop() {
        if (started.get()) {
            pelveVik?.i()
            manager.disconnect(pelveVik)
            pelveVik = null
            locationProviderEventsListener.onStopped()
            started.set(false)
        }
        release()
    }
}
