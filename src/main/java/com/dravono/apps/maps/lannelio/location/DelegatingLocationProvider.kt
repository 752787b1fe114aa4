/*
 * Forwards start, pause and stop to a swappable inner provider while keeping its own started flag,
 * so a delegate set later joins the current state. Setting a delegate while started stops the old
 * one and starts the new one.
 */
package com.dravono.apps.maps.lannelio.location

import java.util.concurrent.atomic.AtomicBoolean

class DelegatingLocationProvider : LanneLioLocationProvider {
    private var delegate: LanneLioLocationProvider? = null
    private val started = AtomicBoolean(false)

    override fun pause() {
        if (!started.get()) {
            return
        }
        delegate?.pause()
    }

    fun setDelegate(lanneLioLocationProvider: LanneLioLocationProvider?) {
        // Setting the same instance again is a no-op, so it is not stopped and restarted.
        if (delegate === lanneLioLocationProvider) {
            return
        }
        if (delegate != null) {
            if (started.get()) delegate?.stop()
        }
        delegate = lanneLioLocationProvider
        if (started.get() && lanneLioLocationProvider != null) {
            lanneLioLocationProvider.start()
        }
    }

    override fun start() {
        if (started.get()) {
            return
        }
        started.set(true)
        delegate?.start()
    }

    override fun stop() {
        if (!started.get()) {
            return
        }
        started.set(false)
        delegate?.stop()
    }
}
