/*
 * Lifecycle contract with three calls, start, pause and stop, taking no arguments and returning
 * nothing.
 */
package com.dravono.apps.maps.lannelio.location

interface LanneLioLocationProvider {
    fun pause()
    fun start()
    fun stop()
}
