package stream

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A video to play, by the player that plays it: the platform's, or the streaming engine's. */
sealed class VideoBannerResult : Parcelable

@Parcelize
data class NativeVideoStream(val url: String) : VideoBannerResult()

@Parcelize
data class TheoVideoStream(val url: String) : VideoBannerResult()
