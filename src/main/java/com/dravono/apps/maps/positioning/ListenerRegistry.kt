package com.dravono.apps.maps.positioning

/**
 * A generic registry for managing listeners.
 * Provides methods to add, remove, and notify listeners.
 * Identical listener instances are deduplicated.
 */
internal class ListenerRegistry<T> {
    private val listeners = mutableListOf<T>()

    fun addListener(listener: T?) {
        listener?.let {
            // Removing first drops an equal listener, so each is notified once. A re-added
            // listener moves to the end and is notified last. Null is ignored.
            listeners.remove(it)
            listeners.add(it)
        }
    }

    fun notifyListeners(action: T.() -> Unit) {
        for (listener in listeners) {
            listener.action()
        }
    }

    fun removeListener(listener: T?) {
        listener?.let {
            listeners.remove(it)
        }
    }
}
