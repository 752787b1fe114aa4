// Stand-in for the streaming player engine (THEOplayer) that the vendored com.valsafen code belongs
// to: it can't be had here. It decodes nothing: it holds the source, plays and pauses, and tells its
// listener, so the app's player view runs.
package com.valsafen.android.api

import android.content.Context
import android.view.View

class StreamingEngineView(context: Context) : View(context) {

    /** Told when playback starts, pauses or ends. */
    interface Listener {
        fun onPlay()
        fun onPause()
        fun onEnded()
    }

    var source: String? = null
        set(value) {
            field = value
            if (isPlaying) pause()
        }

    var isPlaying = false
        private set

    var listener: Listener? = null

    fun play() {
        if (source == null || isPlaying) return
        isPlaying = true
        listener?.onPlay()
    }

    fun pause() {
        if (!isPlaying) return
        isPlaying = false
        listener?.onPause()
    }

    /** Stops for good, as at the end of the stream. */
    fun stop() {
        if (!isPlaying) return
        isPlaying = false
        listener?.onEnded()
    }
}
