package stream

/** A video to play, by the player that plays it: the platform's, or the streaming engine's. */
sealed class VideoBannerResult

data class NativeVideoStream(val url: String) : VideoBannerResult()

data class TheoVideoStream(val url: String) : VideoBannerResult()
