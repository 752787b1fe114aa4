package com.valsafen.android.internal.hesp

import androidx.media3.exoplayer.FormatHolder
import h4.f_2
import v4.a1_2
import v4.b1_2
import java.io.IOException

/**
 * Exposes one sample queue as a stream by forwarding each call to it.
 */
class SampleQueueStream(
    private val sampleQueue: a1_2
) : b1_2 {
    override fun isReady(): Boolean = sampleQueue.G(false)

    @Throws(IOException::class)
    override fun maybeThrowError() = sampleQueue.J()

    override fun readData(formatHolder: FormatHolder, buffer: f_2, readFlags: Int): Int =
        sampleQueue.O(formatHolder, buffer, readFlags, false)

    /**
     * Counts the samples up to the position first, then drops exactly that many.
     */
    override fun skipData(positionUs: Long): Int {
        val skipCount = sampleQueue.A(positionUs, false)
        sampleQueue.a0(skipCount)
        return skipCount
    }
}
