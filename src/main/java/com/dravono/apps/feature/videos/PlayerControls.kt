/*
 * Playback control contract: play, pause, fullscreen and coloring setters, a nullable callbacks
 * listener, and a StateFlow of whether playback runs.
 */
package com.dravono.apps.feature.videos

import kotlinx.coroutines.flow.StateFlow
import app.theme.AppColoring

interface PlayerControls {
    fun play()
    fun pause()
    fun setPortraitFullscreen(enabled: Boolean)
    fun setColoring(coloring: AppColoring)

    fun setCallbacks(callbacks: PlayerCallbacks?)
    val playingState: StateFlow<Boolean>
}
