/*
 * Keeps position listeners in one CompositeListener: add and remove go to it, clear empties it,
 * and asListener hands out that same hub as a PositionListener.
 */
package com.dravono.apps.maps.lannelio.location

import com.dravono.apps.maps.lannelio.CompositeListener
import position.PositionListener

class LanneLioLocationProvidersRegister : LocationProvidersRegister {

    private val listenerHub = CompositeListener()

    override fun addListener(listener: PositionListener) {
        listenerHub.addListener(listener)
    }

    override fun removeListener(listener: PositionListener) {
        listenerHub.removeListener(listener)
    }

    fun clear() {
        listenerHub.clearListeners()
    }

    fun asListener(): PositionListener = listenerHub
}
