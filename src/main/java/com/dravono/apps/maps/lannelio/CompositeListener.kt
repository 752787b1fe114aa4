package com.dravono.apps.maps.lannelio

import position.CurrentPosition
import position.PositionListener

/**
 * Forwards every position event to each registered listener in the order they were added. A
 * listener added twice receives each event twice.
 */
class CompositeListener : PositionListener {
    private val listeners = mutableListOf<PositionListener>()

    override fun onReset() {
        listeners.forEach { it.onReset() }
    }

    override fun onError(reason: String) {
        listeners.forEach { it.onError(reason) }
    }

    override fun onLocationChanged(location: CurrentPosition) {
        listeners.forEach { it.onLocationChanged(location) }
    }

    override fun onDisabled() {
        listeners.forEach { it.onDisabled() }
    }

    fun addListener(listener: PositionListener) {
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun removeListener(listener: PositionListener) {
        // Removes only the first matching entry.
        listeners.remove(listener)
    }
}
