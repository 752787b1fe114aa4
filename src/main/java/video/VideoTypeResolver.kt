package video

import stream.NativeVideoStream
import stream.TheoVideoStream
import stream.VideoBannerResult

/**
 * Which player plays a banner's video: adaptive streams (HLS, DASH) need the streaming engine;
 * a plain file plays in the platform's player.
 */
class VideoTypeResolver {
    fun resolve(videoBannerData: VideoBannerData): VideoBannerResult {
        val path = videoBannerData.url.substringBefore('?').lowercase()
        return if (path.endsWith(".m3u8") || path.endsWith(".mpd")) {
            TheoVideoStream(videoBannerData.url)
        } else {
            NativeVideoStream(videoBannerData.url)
        }
    }
}
