package com.dravono.apps.feature.chat.video

/** Someone in a video call, as the tiles and the participant list name them. */
sealed class VideoParticipant {
    abstract val name: String
    abstract val profilePicture: String?

    /** The participant list is in name order, case aside. */
    val sortKey: String get() = name.lowercase()
}

/** A participant the call knows nothing about but a name (a "?" when it has none). */
data class ParticipantRow(override val name: String) : VideoParticipant() {
    override val profilePicture: String? get() = null
}
