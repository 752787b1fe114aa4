/*
 * Adapts a SampleQueue to the SampleStream interface by passing each call straight to the queue,
 * with no state of its own.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.source.SampleStream
import java.io.IOException

class SampleQueueStream(
    private val sampleQueue: SampleQueue
) : SampleStream {
    /**
     * Passes false for loading-finished, so readiness depends only on the samples already queued.
     */
    override fun isReady(): Boolean = sampleQueue.isReady(false)

    @Throws(IOException::class)
    override fun maybeThrowError() = sampleQueue.maybeThrowError()

    override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int): Int =
        sampleQueue.read(formatHolder, buffer, readFlags, false)

    override fun skipData(positionUs: Long): Int {
        // False keeps the count from running to the end of the queue, and that same count is
        // skipped and returned.
        val skipCount = sampleQueue.getSkipCount(positionUs, false)
        sampleQueue.skip(skipCount)
        return skipCount
    }
}
