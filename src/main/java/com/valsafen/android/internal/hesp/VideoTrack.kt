/*
 * Serializable video track whose JSON key "tracks" fills qualities; the optional fields default to
 * null, while both patterns are required.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@OptIn(ExperimentalHespApi::class)
internal data class VideoTrack(
    val id: String,
    @SerialName("tracks") override val qualities: List<VideoQuality>,
    override val baseUrl: String? = null,
    val protection: String? = null,
    val captions: List<Caption>? = null,
    override val continuationPattern: String,
    override val initializationPattern: String
) : Track {
    /**
     * Left out of serialization, so it must be set after decoding before it is read.
     */
    @Transient
    override lateinit var parent: HespPresentation
}
