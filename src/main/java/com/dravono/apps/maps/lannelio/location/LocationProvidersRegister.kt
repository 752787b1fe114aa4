/*
 * Covers adding and removing PositionListener instances, with no other members.
 */
package com.dravono.apps.maps.lannelio.location

import position.PositionListener

interface LocationProvidersRegister {
    fun addListener(listener: PositionListener)
    fun removeListener(listener: PositionListener)
}
