/*
 * Coordinates one playback period of a HESP presentation by fanning each player request out to a
 * set of per-track-group sample streams and combining their answers. selectTracks builds that set:
 * it releases dropped streams, updates retained ones, creates streams for non-embedded track
 * groups, and then asks each container stream for the streams of its embedded groups. Loading
 * continues if any stream continues, and the buffered and next-load positions are the minimum over
 * all streams. reevaluateBuffer also triggers ABR on every stream, at most once per
 * AbrConfig.ABR_INTERVAL.
 */
package com.valsafen.android.internal.hesp

import android.os.SystemClock

import androidx.media3.common.C
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.trackselection.ExoTrackSelection

import f4.DataSource
import f4.TransferListener
import n4.DrmSessionEventListener
import n4.DrmSessionManager
import y4.Allocator
import y4.LoadErrorHandlingPolicy
import y4.Loader

import java.io.IOException
import java.util.NoSuchElementException

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import v4.MediaPeriod
import v4.MediaSourceEventListener
import v4.SampleStream
import v4.SequenceableLoader
import v4.TrackGroupArray

/**
 * Media period of a HESP presentation. Holds one [HespSampleStream] per selected non-embedded track group; embedded
 * track groups are served by the sample stream of their parent track group.
 */
internal class HespMediaPeriod(private val presentation: HespPresentation,
                               private val loader: Loader,
                               private val allocator: Allocator,
                               private val dataSourceFactory: DataSource.Factory,
                               private val drmSessionManager: DrmSessionManager,
                               private val drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
                               private val loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
                               private val mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
                               private val clock: Clock,
                               private val latencyCalculator: LatencyCalculator,
                               private val transferListener: TransferListener,
) : MediaPeriod, SequenceableLoader.Callback<HespSampleStream> {
    /**
     * Set in prepare and cleared in release; while it is null, continue-loading requests from
     * streams are dropped.
     */
    private var callback: MediaPeriod.Callback? = null
    private val tracksModel = PresentationTrackMapper(presentation)
    /**
     * Rebuilt on every selectTracks call from retained and newly created streams; the embedded
     * streams filled in by the last pass of selectTracks are not added to it.
     */
    private var sampleStreams: Array<HespSampleStream> = arrayOf()
    /**
     * Starts at zero, so the first reevaluateBuffer call triggers ABR as soon as device uptime
     * exceeds ABR_INTERVAL.
     */
    private var lastAbrTime: Duration = Duration.ZERO

    /**
     * A request from any single stream is reported as a request from the whole period.
     */
    override fun onContinueLoadingRequested(source: HespSampleStream) {
        callback?.onContinueLoadingRequested(this)
    }

    /**
     * Every stream is asked to load, because continueLoading runs before the result is combined; a
     * short-circuiting form would skip the remaining streams once one returned true.
     */
    override fun continueLoading(loadingInfo: LoadingInfo): Boolean {
        var anyContinuing = false
        for (stream in sampleStreams) {
            val continuing = stream.continueLoading(loadingInfo)
            anyContinuing = anyContinuing or continuing
        }
        return anyContinuing
    }

    override fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {
        for (stream in sampleStreams) {
            stream.discardBuffer(positionUs, toKeyframe)
        }
    }

    /**
     * The first video stream decides the adjusted position, so seeks snap according to its
     * content; with no video stream, the position comes back unchanged.
     */
    override fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long {
        val videoStream = sampleStreams.firstOrNull { it.primaryTrackType == C.TRACK_TYPE_VIDEO }
        return videoStream?.getAdjustedSeekPositionUs(positionUs, seekParameters) ?: positionUs
    }

    /**
     * Reports the furthest point up to which all streams are buffered; for example, audio at 5 s
     * and video at 3 s gives 3 s. With no streams it throws NoSuchElementException, so it needs a
     * prior selectTracks that created streams.
     */
    override fun getBufferedPositionUs(): Long {
        return when {
            sampleStreams.isEmpty() -> throw NoSuchElementException()
            else -> sampleStreams.drop(1).fold(sampleStreams[0].bufferedPositionUs) { acc, stream -> minOf(acc, stream.bufferedPositionUs) }
        }
    }

    /**
     * Same minimum rule as the buffered position; the period is only as far ahead as its slowest
     * stream.
     */
    override fun getNextLoadPositionUs(): Long {
        return when {
            sampleStreams.isEmpty() -> throw NoSuchElementException()
            else -> sampleStreams.drop(1).fold(sampleStreams[0].nextLoadPositionUs) { acc, stream -> minOf(acc, stream.nextLoadPositionUs) }
        }
    }

    override fun getTrackGroups(): TrackGroupArray = tracksModel.trackGroups

    override fun isLoading(): Boolean = sampleStreams.any { it.isLoading }

    /**
     * All streams share this loader, so its pending error is the period's error.
     */
    @Throws(IOException::class)
    override fun maybeThrowPrepareError() {
        loader.maybeThrowError()
    }

    /**
     * Track groups are already mapped from the presentation at construction, so preparation
     * finishes synchronously inside this call.
     */
    override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) {
        this.callback = callback
        callback.onPrepared(this)
    }

    override fun readDiscontinuity(): Long = C.TIME_UNSET

    override fun reevaluateBuffer(positionUs: Long) {
        for (stream in sampleStreams) {
            stream.reevaluateBuffer(positionUs)
        }
        // Uses the monotonic uptime clock, not the injected clock, so ABR pacing is independent of
        // the presentation time source.
        val now = SystemClock.elapsedRealtimeNanos().toDuration(DurationUnit.NANOSECONDS)
        val elapsed = now - lastAbrTime
        // The comparison is strict, so a call exactly ABR_INTERVAL after the previous trigger does
        // not fire ABR.
        if (elapsed > AbrConfig.ABR_INTERVAL) {
            lastAbrTime = now
            for (stream in sampleStreams) {
                stream.triggerAbr()
            }
        }
    }

    /**
     * Clearing callback after the streams are released means any later stream requests are
     * ignored.
     */
    fun release() {
        for (stream in sampleStreams) {
            stream.release()
        }
        callback = null
    }

    /**
     * Every stream seeks to the same position, and that position is reported as reached without
     * adjustment.
     */
    override fun seekToUs(positionUs: Long): Long {
        for (stream in sampleStreams) {
            stream.seekToUs(positionUs)
        }
        return positionUs
    }

    override fun selectTracks(selections: Array<out ExoTrackSelection?>,
                              mayRetainStreamFlags: BooleanArray,
                              streams: Array<SampleStream?>,
                              streamResetFlags: BooleanArray,
                              positionUs: Long
    ): Long {
        // Collects the streams that will form sampleStreams once selection is finished.
        val newStreams = mutableListOf<HespSampleStream>()

        // Unselect old selections, return embedded streams if shared by new selections
        for (i in selections.indices) {
            // Streams in slots that lost their selection or may not be retained are released before
            // anything is reused or created.
            if ((selections[i] == null || !mayRetainStreamFlags[i]) && streams[i] != null) {
                // A slot holding a stream of another type is cleared without being released.
                val stream = streams[i] as? HespSampleStream
                stream?.release()
                streams[i] = null
            }
        }
        // If a slot selects an embedded track group whose container is selected by no slot, this
        // pass clears it; the fill-in pass below then leaves that slot empty.
        for (i in selections.indices) {
            val old = selections[i]
            if (old != null) {
                val oldTrackGroup = old.trackGroup
                val container = tracksModel.getParentOfEmbeddedTrackGroup(oldTrackGroup)
                if (container != null) {
                    val newAlsoSelectsContainer = selections.any { other ->
                        other != null && container == other.trackGroup
                    }
                    if (!newAlsoSelectsContainer) {
                        streams[i] = null
                    }
                }
            }
        }

        // Update existing streams with their selections
        for (i in selections.indices) {
            val stream = streams[i]
            val selection = selections[i]
            // A retained stream keeps its slot and does not set streamResetFlags, so the player
            // continues reading it without a reset.
            if (selection != null && stream != null && stream is HespSampleStream) {
                stream.updateTrackSelection(selection)
                newStreams.add(stream)
            }
        }

        // Create new containers for new selections that require it
        for (i in selections.indices) {
            val selection = selections[i]
            if (selection != null && streams[i] == null) {
                val trackGroup = selection.trackGroup
                // Embedded groups are skipped here because their streams come from a container,
                // which must exist first; that is why this pass runs before the embedded fill-in.
                if (!tracksModel.isEmbeddedTrackGroup(trackGroup)) {
                    val trackType = selection.trackGroup.type
                    val embeddedCaptions = tracksModel.getEmbeddedCaptions(trackGroup)
                    val embeddedTimecodes = tracksModel.getEmbeddedTimecodes(trackGroup)
                    val newStream = HespSampleStream(
                        trackType,
                        positionUs,
                        this, selection, latencyCalculator, clock, dataSourceFactory, transferListener,
                        loadErrorHandlingPolicy, mediaSourceEventDispatcher, allocator, drmSessionManager, drmEventDispatcher,
                        embeddedCaptions, embeddedTimecodes, tracksModel
                    )
                    newStreams.add(newStream)
                    streams[i] = newStream
                    // Marks the slot as holding a new stream, so the player resets its reading
                    // state for it.
                    streamResetFlags[i] = true
                }
            }
        }

        // Fill in embedded streams from container where requested
        for (i in selections.indices) {
            val selection = selections[i]
            if (selection != null && streams[i] == null) {
                val trackGroup = selection.trackGroup
                if (tracksModel.isEmbeddedTrackGroup(trackGroup)) {
                    val container = tracksModel.getParentOfEmbeddedTrackGroup(trackGroup)

                    // Get the sample stream acting as a container
                    val containerStreamIndex = selections.indexOfFirst {
                        it != null && it.trackGroup == container
                    }
                    // If no slot selects the container, the embedded slot stays null.
                    if (containerStreamIndex >= 0) {
                        // Let the container create our embedded stream
                        val containerStream = streams[containerStreamIndex] as HespSampleStream
                        streams[i] = containerStream.getEmbeddedSampleStream(trackGroup)
                        streamResetFlags[i] = true
                    }
                }
            }
        }
        // Streams released in the first pass are not carried over into the new array.
        sampleStreams = newStreams.toTypedArray()
        // No position adjustment is made, so the requested position is returned.
        return positionUs
    }
}
