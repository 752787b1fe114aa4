package mm

import app.mapper.PaginatedData
import pagination.PaginationInfo
import com.dravono.apps.android.coreapi.SessionAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionAtEventLevelQuery
import com.dravono.apps.android.coreapi.fragment.SessionBasicInfo
import com.dravono.apps.core.data.model.video.UniversalVideoStream
import session.DeliveryFormat
import session.Session
import session.SessionDetailsConverter
import stream.NativeVideoStream

/**
 * A session page's query result as the session in its event or community and what it offers. The
 * video is the live stream's, else the recording's (pre-recorded or on demand): a live or
 * pre-recorded video plays during the session, an on-demand one at any time. The query brings no
 * round table or documents; the page's lists and discussions are added by the repository.
 */
class SessionQueryConverter(private val sessionDetailsConverter: SessionDetailsConverter) {

    fun convert(data: SessionAtEventLevelQuery.Data, eventId: String): SessionContentState.Event =
        with(data.session.sessionBasicInfoWithEvent) {
            // What already stands in the user's agenda at the session's time (their other sessions and meetings).
            val conflicts = data.session.withEvent?.userAgendaConflict?.userAgendaConflicts
            val session = sessionDetailsConverter.convert(sessionBasicInfo, requireNotNull(withEvent).sessionWithEvent, eventId)
            SessionContentState.Event(
                EventSessionData(
                    eventId = eventId,
                    shareKey = null,
                    location = SessionVenue(session.place.orEmpty(), null),
                    checksAgendaConflicts = !conflicts.isNullOrEmpty(),
                    startDate = session.beginsAt,
                    endDate = session.endsAt,
                    bookmark = session.context.bookmark,
                    roundTable = null,
                    evaluation = withEvent?.evaluation?.let { SessionEvaluation(it.grade, it.comment) },
                    attendees = null,
                    bravano = emptyList(),
                    linkedPrograms = null,
                    documents = emptyList(),
                    similarSessions = emptyList(),
                    customFields = emptyList(),
                ),
                media(sessionBasicInfo, session, ratable = true),
            )
        }

    fun convert(data: SessionAtCommunityLevelQuery.Data): SessionContentState.Community =
        with(data.session.sessionBasicInfoWithCommunity) {
            val session = sessionDetailsConverter.convert(this)
            SessionContentState.Community(
                CommunitySessionDetails(
                    communityId = requireNotNull(communityId),
                    shareSlug = null,
                    startDate = session.beginsAt,
                    endDate = session.endsAt,
                    bookmark = session.context.bookmark,
                    roundTable = null,
                    evaluation = null,
                    attendees = null,
                    bravano = emptyList(),
                    linkedPrograms = null,
                    documents = emptyList(),
                    similarSessions = emptyList(),
                    customFields = emptyList(),
                ),
                media(sessionBasicInfo, session, ratable = false),
            )
        }

    /** Sessions are rated in their event, so only an event's can be. */
    private fun media(info: SessionBasicInfo, session: Session, ratable: Boolean) = SessionVideoInfo(
        info = session,
        stream = stream(info, session),
        speakers = PaginatedData(emptyList(), PaginationInfo(null, null, false, false, 0)),
        hideAttendees = false,
        ratable = ratable,
        redirectViews = emptyList(),
        discussions = null,
    )

    private fun stream(info: SessionBasicInfo, session: Session): UniversalVideoStream? {
        val (id, url) = info.liveStream?.liveStreamComponent?.let { it.id to it.url }
            ?: info.preRecorded?.preRecordedComponent?.let { it.id to it.videoUrl }
            ?: info.onDemand?.onDemandComponent?.let { it.id to it.videoUrl }
            ?: return null
        if (url == null) return null
        val onDemand = session.format == DeliveryFormat.ON_DEMAND
        return UniversalVideoStream(
            id = id,
            videoType = NativeVideoStream(url),
            startsAt = if (onDemand) null else session.beginsAt,
            endsAt = if (onDemand) null else session.endsAt,
        )
    }
}
