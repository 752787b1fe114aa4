package mm

import com.dravono.apps.android.coreapi.SessionAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionAtEventLevelQuery
import com.dravono.apps.android.coreapi.fragment.SessionBasicInfo
import session.SessionDetailsConverter

/**
 * A session page's query result as the session and its video. The video is the live stream's, else
 * the recording's (pre-recorded or on demand); the discussions come from the chat afterwards.
 */
class SessionQueryConverter(private val sessionDetailsConverter: SessionDetailsConverter) {

    fun convert(data: SessionAtEventLevelQuery.Data, eventId: String): SessionContentState.Event =
        with(data.session.sessionBasicInfoWithEvent) {
            SessionContentState.Event(
                sessionDetailsConverter.convert(sessionBasicInfo, requireNotNull(withEvent).sessionWithEvent, eventId),
                videoInfo(sessionBasicInfo),
            )
        }

    fun convert(data: SessionAtCommunityLevelQuery.Data): SessionContentState.Community =
        with(data.session.sessionBasicInfoWithCommunity) {
            SessionContentState.Community(sessionDetailsConverter.convert(this), videoInfo(sessionBasicInfo))
        }

    private fun videoInfo(info: SessionBasicInfo) = SessionVideoInfo(
        videoUrl = info.liveStream?.liveStreamComponent?.url
            ?: info.preRecorded?.preRecordedComponent?.videoUrl
            ?: info.onDemand?.onDemandComponent?.videoUrl,
        discussions = null,
    )
}
