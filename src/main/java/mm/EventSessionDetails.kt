package mm

import app.exhibitor.ExhibitorRef
import app.mapper.PaginatedData
import app.maps.data.MapData
import com.dravono.apps.core.data.model.Bookmark
import documents.Document
import dm.EventPersonInfo
import fielddata.CustomField2
import session.Session
import java.time.ZonedDateTime

/** A session in its event or community: when it runs there, the user's bookmark, and the lists of its page. */
sealed class EventSessionDetails {
    abstract val startDate: ZonedDateTime
    abstract val endDate: ZonedDateTime
    abstract val bookmark: Bookmark
    abstract val roundTable: SessionRoundTable?
    abstract val evaluation: SessionEvaluation?
    abstract val attendees: PaginatedData<EventPersonInfo>?
    abstract val bravano: List<ExhibitorRef>
    abstract val linkedPrograms: PaginatedData<Session>?
    abstract val documents: List<Document>
    abstract val similarSessions: List<Session>
    abstract val customFields: List<CustomField2>
}

/**
 * A session at an event; shareKey is the event's slug in a shared link, location its place on the
 * event's venue, and checksAgendaConflicts says whether it overlaps what stands in the user's agenda,
 * so that adding it shows the conflicts.
 */
data class EventSessionData(
    val eventId: String,
    val shareKey: String?,
    val location: SessionVenue,
    val checksAgendaConflicts: Boolean,
    override val startDate: ZonedDateTime,
    override val endDate: ZonedDateTime,
    override val bookmark: Bookmark,
    override val roundTable: SessionRoundTable?,
    override val evaluation: SessionEvaluation?,
    override val attendees: PaginatedData<EventPersonInfo>?,
    override val bravano: List<ExhibitorRef>,
    override val linkedPrograms: PaginatedData<Session>?,
    override val documents: List<Document>,
    override val similarSessions: List<Session>,
    override val customFields: List<CustomField2>,
) : EventSessionDetails()

/** A session of a community's program; shareSlug is the community's slug in a shared link. */
data class CommunitySessionDetails(
    val communityId: String,
    val shareSlug: String?,
    override val startDate: ZonedDateTime,
    override val endDate: ZonedDateTime,
    override val bookmark: Bookmark,
    override val roundTable: SessionRoundTable?,
    override val evaluation: SessionEvaluation?,
    override val attendees: PaginatedData<EventPersonInfo>?,
    override val bravano: List<ExhibitorRef>,
    override val linkedPrograms: PaginatedData<Session>?,
    override val documents: List<Document>,
    override val similarSessions: List<Session>,
    override val customFields: List<CustomField2>,
) : EventSessionDetails()

/** Where an event session takes place, and its spot on the event's map when it has one. */
data class SessionVenue(val name: String, val map: VenueMap?)

data class VenueMap(val mapData: MapData, val locationId: String)

/** A round-table session's video room: when it opens and closes, and how its stage runs. */
data class SessionRoundTable(
    val id: String,
    val availableAt: ZonedDateTime?,
    val availableUntil: ZonedDateTime?,
    val canJoin: Boolean,
    val moderatedStage: Boolean,
    val backgroundImageUrl: String?,
)
