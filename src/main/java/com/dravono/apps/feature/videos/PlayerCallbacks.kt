/*
 * Listener for playback start, end and pause events, attached through setCallbacks.
 */
package com.dravono.apps.feature.videos

interface PlayerCallbacks {

    fun onPlayStarted()

    fun onPlayEnded()

    fun onPlayPaused()

}
