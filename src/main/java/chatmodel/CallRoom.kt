package chatmodel

/** A channel's video-call room, by how it is joined. */
sealed class CallRoom {
    abstract val id: String
    abstract val hasEnded: Boolean

    /** Whether the call is over. */
    fun state(): Boolean = hasEnded
}

data class VonageCallRoom(
    override val id: String,
    val sessionId: String,
    val token: String,
    val apiKey: String,
    override val hasEnded: Boolean,
) : CallRoom()

data class ExternalCallRoom(override val id: String, val url: String, override val hasEnded: Boolean) : CallRoom()

data class UnsupportedCallRoom(override val id: String, override val hasEnded: Boolean) : CallRoom()
