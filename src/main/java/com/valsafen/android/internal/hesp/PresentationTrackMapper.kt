/*
 * Turns a HESP presentation into a flat list of Media3 track groups and keeps side tables that
 * link them back to their source. Each video group yields its own track group. When it declares
 * captions it also yields a CEA-608 caption group, and it always yields a timecode group; both are
 * recorded as embedded children of that video group. Audio groups follow after all video-related
 * groups, and every video and audio Format is mapped to the Quality it was built from. All tables
 * are filled once in the constructor and are only read afterwards.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import com.valsafen.android.internal.hesp.Quality
import v4.m1_2

class PresentationTrackMapper(presentation: HespPresentation) {

    /**
     * The groups are in build order, with the audio groups last; e.g. two video groups with
     * captions only on the first give VID-0, CC-vid-0, timecode-vid-0, VID-1, timecode-vid-1,
     * AUD-0.
     */
    val trackGroups: m1_2
    /**
     * Keyed by the parent video track group, with the caption group built alongside it as the
     * value.
     */
    private val embeddedCaptions: Map<TrackGroup, TrackGroup>
    private val embeddedTimecodes: Map<TrackGroup, TrackGroup>
    /**
     * Keys are whole Format values, so a lookup succeeds only for a Format equal to one built
     * here; two qualities that produce equal formats keep the later Quality.
     */
    private val formatToQualityMap: Map<Format, Quality>

    init {
        val tGroups = mutableListOf<TrackGroup>()
        val eCaptions = mutableMapOf<TrackGroup, TrackGroup>()
        val eTimecodes = mutableMapOf<TrackGroup, TrackGroup>()
        val formatToQuality = mutableMapOf<Format, Quality>()

        // VIDEO
        presentation.video.forEachIndexed { i, videoGroup ->
            val formats = mutableListOf<Format>()

            // video tracks
            videoGroup.qualities.forEach { quality ->
                val format = Format.Builder().apply {
                    setId(quality.id)
                    setLabel(quality.id)
                    setCodecs(quality.codecs)
                    setSampleMimeType(MimeTypes.g(quality.codecs))
                    setPeakBitrate(quality.bandwidth)
                    if (quality.averageBandwidth != null) setAverageBitrate(quality.averageBandwidth.toInt())
                    // Converting to float first keeps fractional rates: value 30000 over scale
                    // 1001 gives about 29.97.
                    setFrameRate(quality.frameRate.value.toFloat() / quality.frameRate.scale)
                    setHeight(quality.resolution.height)
                    setWidth(quality.resolution.width)
                }.build()
                formatToQuality[format] = quality
                formats.add(format)
            }
            val videoTrackGroup = TrackGroup("VID-$i", *formats.toTypedArray())
            tGroups.add(videoTrackGroup)

            // embedded 608 captions
            videoGroup.captions?.let {
                val captionFormats = mutableListOf<Format>()
                it.forEachIndexed { index, embeddedCaption ->
                    val captionFormat = Format.Builder().apply {
                        // Caption ids are positions in this video group's caption list, so they
                        // repeat across video groups; only the group id CC-vid-i tells the groups
                        // apart.
                        setId(index)
                        setSampleMimeType(MimeTypes.APPLICATION_CEA608)
                        setLanguage(embeddedCaption.language)
                        setLabel(embeddedCaption.label)
                    }.build()
                    captionFormats.add(captionFormat)
                }
                val captionTrackGroup = TrackGroup("CC-vid-$i", *captionFormats.toTypedArray())
                tGroups.add(captionTrackGroup)
                eCaptions[videoTrackGroup] = captionTrackGroup
            }

            // timecodes
            val timecodeFormat = Format.Builder().apply {
                setId("timecode")
                setLabel("timecode")
                setSampleMimeType("application/timecode")
            }.build()
            // A timecode group is added for every video group, whether or not it has captions.
            val timecodeTrackGroup = TrackGroup("timecode-vid-$i", timecodeFormat)
            tGroups.add(timecodeTrackGroup)
            // match it to the video group to which it is aligned
            eTimecodes[videoTrackGroup] = timecodeTrackGroup
        }

        // AUDIO
        presentation.audio.forEachIndexed { i, audioGroup ->
            val formats = mutableListOf<Format>()

            // audio tracks
            audioGroup.qualities.forEach { quality ->
                val format = Format.Builder().apply {
                    setId(quality.id)
                    setLabel(quality.id)
                    setSampleMimeType(MimeTypes.g(quality.codecs))
                    // Language and channel count come from the audio group, so all qualities in
                    // one group share them.
                    setLanguage(audioGroup.language)
                    setCodecs(quality.codecs)
                    setSampleRate(quality.sampleRate)
                    if (audioGroup.channels != null) setChannelCount(audioGroup.channels.toInt())
                }.build()
                formatToQuality[format] = quality
                formats.add(format)
            }
            val tracks = TrackGroup("AUD-$i", *formats.toTypedArray())
            tGroups.add(tracks)
        }

        trackGroups = m1_2(*tGroups.toTypedArray())
        embeddedCaptions = eCaptions
        embeddedTimecodes = eTimecodes
        formatToQualityMap = formatToQuality
    }

    fun formatToQuality(format: Format): Quality? {
        return formatToQualityMap[format]
    }

    fun isEmbeddedTrackGroup(trackGroup: TrackGroup): Boolean {
        return embeddedCaptions.values.contains(trackGroup) || embeddedTimecodes.values.contains(trackGroup)
    }

    /**
     * Scans the caption links before the timecode links and returns null for top-level groups such
     * as VID or AUD ones.
     */
    fun getParentOfEmbeddedTrackGroup(trackGroup: TrackGroup): TrackGroup? {
        return embeddedCaptions.entries.find { it.value == trackGroup }?.key
            ?: embeddedTimecodes.entries.find { it.value == trackGroup }?.key
    }

    fun getEmbeddedCaptions(trackGroup: TrackGroup): TrackGroup? {
        return embeddedCaptions[trackGroup]
    }

    fun getEmbeddedTimecodes(trackGroup: TrackGroup): TrackGroup? {
        return embeddedTimecodes[trackGroup]
    }
}
