package chatmodel

/** What a video-call message lets the user do: join through Vonage, open elsewhere, or nothing. */
sealed class VideoCallState {
    abstract val id: String
    abstract val hasEnded: Boolean
}

data class VonageVideoCall(
    override val id: String,
    val sessionId: String,
    val token: String,
    val apiKey: String,
    override val hasEnded: Boolean,
) : VideoCallState()

data class NotVonageVideoCall(override val id: String, override val hasEnded: Boolean) : VideoCallState()

data class UnjoinableVideoCall(override val id: String, override val hasEnded: Boolean) : VideoCallState()
