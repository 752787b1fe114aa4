/*
 * Passes each position event it receives on to every registered PositionListener, in the order
 * they were added, so that several consumers can share one position source.
 */
package com.dravono.apps.maps.lannelio

import position.CurrentPosition
import position.PositionListener

class CompositeListener : PositionListener {
    /**
     * A list: a listener added twice gets each event twice, and removeListener drops only one
     * copy.
     */
    private val listeners = mutableListOf<PositionListener>()

    override fun onStarted() {
        listeners.forEach { it.onStarted() }
    }

    override fun onError(reason: String?) {
        listeners.forEach { it.onError(reason) }
    }

    override fun onPositionChanged(location: CurrentPosition) {
        listeners.forEach { it.onPositionChanged(location) }
    }

    override fun onStopped() {
        listeners.forEach { it.onStopped() }
    }

    fun addListener(listener: PositionListener) {
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun removeListener(listener: PositionListener) {
        listeners.remove(listener)
    }
}
