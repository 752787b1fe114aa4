package app.sessions.details

import com.dravono.apps.core.data.model.video.UniversalVideoStream
import com.dravono.apps.feature.sessions.details.VideoSection

/** The session page's video card, when the session has a stream or recording to play. */
class VideoBannerMapper {
    fun mapBanner(videoUrl: UniversalVideoStream?, imageUrl: String?): VideoSection? =
        videoUrl?.let { VideoSection(stream = it, imageUrl = imageUrl) }
}
