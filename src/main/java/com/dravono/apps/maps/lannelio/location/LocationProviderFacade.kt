/*
 * Presents a PositionProvider that splits its work: listener calls go to the register, while start
 * and stop go to the lifecycle provider. Nothing here calls pause.
 */
package com.dravono.apps.maps.lannelio.location

import position.PositionListener
import position.PositionProvider

class LocationProviderFacade(
    private val locationProvidersRegister: LocationProvidersRegister,
    private val locationProviderLifecycleObserver: LanneLioLocationProvider
) : PositionProvider {

    override fun addListener(listener: PositionListener) {
        locationProvidersRegister.addListener(listener)
    }

    override fun removeListener(listener: PositionListener) {
        locationProvidersRegister.removeListener(listener)
    }

    override fun start() {
        locationProviderLifecycleObserver.start()
    }

    override fun stop() {
        locationProviderLifecycleObserver.stop()
    }
}
