/*
 * Reads event messages passed in as parsed buffers and acts only on those tagged with the HESP
 * scheme. An initdata message is decoded from JSON and kept as the latest init data. A
 * timestamps:v2 message is split into three timings and passed to the timestamps handler. Any
 * event message forwarded inside that payload is re-encoded and written into the sample queue
 * first.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.common.DataReader
import androidx.media3.common.Format
import c4.h0_2
import c5.o0_2
import com.valsafen.android.internal.emsg.EventMessage
import kotlinx.serialization.json.Json
import v4.a1_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class EmsgTrackOutput(private val timestampsHandler: TimestampsHandler, private val sampleQueue: a1_2): o0_2 {

    /**
     * Stays null until an initdata message decodes, and each later one replaces it.
     */
    var emsgInitData: EmgsInitData? = null
        private set
    private val eventMessageDecoder = n5.b_2()

    override fun format(format: Format) {}

    /**
     * Reads nothing and reports zero bytes, because only the buffer overload below handles data.
     */
    override fun sampleData(
        input: DataReader,
        length: Int,
        allowEndOfInput: Boolean,
        sampleDataPart: Int
    ): Int = 0

    override fun sampleData(data: h0_2, length: Int, sampleDataPart: Int) {
        try {
            val emsg = eventMessageDecoder.a(data)
            // Messages whose first field doesn't match this string are ignored without error.
            if (emsg.a == "urn:theo:hesp:2020") {
                if (emsg.b == "initdata") {
                    val plainStrPayload = String(emsg.e, Charsets.UTF_8)
                    emsgInitData = Json.decodeFromString(EmgsInitData.serializer(), plainStrPayload)
                } else if (emsg.b == "timestamps:v2") {
                    val byteBuffer = ByteBuffer.wrap(emsg.e)
                    byteBuffer.order(ByteOrder.BIG_ENDIAN)

                    // The payload needs at least 20 bytes: two big-endian longs and then an int. A
                    // shorter payload throws here, and the catch below drops the whole message.
                    require(byteBuffer.remaining() >= 8 + 8 + 4)
                    val nowMs = byteBuffer.long.toDuration(DurationUnit.MILLISECONDS)
                    val rttMs = byteBuffer.long.toDuration(DurationUnit.MILLISECONDS)
                    val timeOnTimeSourceMs = byteBuffer.int.toDuration(DurationUnit.MILLISECONDS)

                    // some timestamps payloads come with a forwarded event message
                    if (byteBuffer.remaining() >= 8) {
                        val forwardedEventMessage = EventMessage.decodeEmsg(byteBuffer)
                        forwardedEventMessage.run {
                            val encoded = h0_2(forwardedEventMessage.encode())
                            val sampleSize = encoded.a()
                            encoded.W(0)
                            sampleQueue.sampleData(encoded, sampleSize)
                            // The sample time is the server's now in microseconds, so 1500 ms
                            // becomes 1500000 µs, with flags 1, offset 0 and no crypto data.
                            sampleQueue.sampleMetadata(nowMs.toLong(DurationUnit.MICROSECONDS), 1, sampleSize, 0, null)
                        }
                    }
                    // Runs only after the forwarded message, if any, has decoded and been queued
                    // without throwing.
                    timestampsHandler.handleTimestamps(nowMs, rttMs, timeOnTimeSourceMs)
                }
            }
        } catch (_: Exception) {}
    }

    override fun sampleMetadata(
        timeUs: Long,
        flags: Int,
        size: Int,
        offset: Int,
        cryptoData: o0_2.a_2?
    ) {}
}
