package mm

import app.mapper.PaginatedData
import app.user.Discussions
import com.dravono.apps.core.data.model.video.UniversalVideoStream
import dm.EventPersonInfo
import eventview.RedirectViewData
import session.Session

/**
 * What a session offers wherever it is seen: the planning (title, place, tags, description,
 * banner, format, seats), its video (its stream or recording, if any), its speakers, the views it
 * links to and its live discussion channel.
 */
data class SessionVideoInfo(
    val info: Session,
    val stream: UniversalVideoStream?,
    val speakers: PaginatedData<EventPersonInfo>,
    val hideAttendees: Boolean,
    val ratable: Boolean,
    val redirectViews: List<RedirectViewData>,
    val discussions: Discussions?,
)
