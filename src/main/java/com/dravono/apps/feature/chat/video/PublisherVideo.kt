package com.dravono.apps.feature.chat.video

import com.opentok.android.Publisher
import com.opentok.android.Stream

/** The local user's own tile; without a publisher (not publishing yet) it shows no video. */
class PublisherVideo(
    val publisher: Publisher?,
    override val participant: VideoParticipant,
    private val isSpeaking: Boolean,
) : VideoItem() {
    override val id: String get() = publisher?.stream?.streamId ?: ""
    override fun getView() = publisher?.view
    override fun getHasAudio() = publisher?.publishAudio ?: false
    override fun getHasVideo() = publisher?.publishVideo ?: false
    override fun getName() = participant.name
    override fun isScreenShare() = publisher?.stream?.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen
    override fun isSpeaking() = isSpeaking
}
