/*
 * Pause, resume and destroy hooks, which UniversalPlayerView forwards to its player.
 */
package com.dravono.apps.feature.videos

interface LifecycleObserver {
    fun onPause()
    fun onResume()
    fun onDestroy()
}
