// Stand-in for the indoor-positioning SDK's running session (net.pelvevik's entry point, missing
// from the vendored copy): the SDK's engine needs the venue's beacons over Bluetooth, its server and
// a native library, and hides its strings, so it is not rebuilt (README). A session keeps its
// credentials and the listener of its readings, and is paused or stopped; with no engine it reads
// no position, so its listener is never called.
package net.pelvevik.android.core

import app.reading.Reading

class e_2(
    val appKey: String,
    val clientId: String,
    val secret: String,
) {
    var listener: ((Reading) -> Unit)? = null
        private set
    var paused = false
        private set
    var stopped = false
        private set

    /** Sets the listener of the session's readings. */
    fun s(callback: (Reading) -> Unit) {
        listener = callback
    }

    /** Pauses the session. */
    fun t() {
        paused = true
    }

    /** Stops the session. */
    fun i() {
        stopped = true
        listener = null
    }
}
