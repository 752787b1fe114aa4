// Stand-in for the Vonage (OpenTok) video SDK's Stream, which can't be had here: the audio and video a
// participant publishes in a call session.
package com.opentok.android

class Stream(
    val streamId: String,
    val name: String,
    val connection: Connection,
    val streamVideoType: StreamVideoType,
    private val hasVideo: Boolean,
    private val hasAudio: Boolean,
) {
    enum class StreamVideoType { StreamVideoTypeCamera, StreamVideoTypeScreen }

    fun hasVideo(): Boolean = hasVideo

    fun hasAudio(): Boolean = hasAudio
}
