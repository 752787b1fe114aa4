package com.dravono.apps.feature.chat.video

import com.opentok.android.Connection

/** A participant connected to the call whose stream isn't received: a row without video. */
class ConnectionParticipant(
    val connection: Connection,
    override val participant: VideoParticipant,
) : VideoItem() {
    override val id: String get() = connection.connectionId
    override fun getHasAudio() = false
    override fun getHasVideo() = false
    override fun getName() = participant.name
    override fun isScreenShare() = false
    override fun isSpeaking() = false
}
