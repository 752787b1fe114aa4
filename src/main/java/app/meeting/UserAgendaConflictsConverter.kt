/*
 * Converts user agenda conflicts from two query result types, one fetched for a meeting and one
 * for a session, into domain agenda items. Each conflict is either a planned session, converted
 * through the session converter with the given event id, or a meeting, converted through the
 * meeting mapper. The public methods map whole lists and drop entries that are neither.
 */
package app.meeting

import com.dravono.apps.android.coreapi.MeetingUserAgendaConflictsQuery
import com.dravono.apps.android.coreapi.SessionUserAgendaConflictsQuery
import session.SessionDetailsConverter

class UserAgendaConflictsConverter (
    private val meetingDataConverter: MeetingDataMapper,
    private val sessionDetailsApiToDomainModelConverter: SessionDetailsConverter
) {
    /**
     * Planning is checked before meeting, so a conflict carrying both becomes a session item.
     */
    private fun toDomainFromMeetingConflict(
        userConflict: MeetingUserAgendaConflictsQuery.UserAgendaConflict,
        eventId: String,
    ): AgendaItem? {
        val planning = userConflict.onCore_Planning
        val meeting = userConflict.onCore_Meeting

        return if (planning != null) {
            // requireNotNull throws if the planning's session lacks its event part, which fails
            // the whole list conversion.
            val session = with(planning.sessionBasicInfoWithEvent) { sessionDetailsApiToDomainModelConverter.convert(sessionBasicInfo, requireNotNull(withEvent).sessionWithEvent, eventId) }
            AgendaItem.SessionItem(session)
        } else if (meeting != null) {
            AgendaItem.MeetingItem(meetingDataConverter.convertMeeting(meeting.meeting))
        } else {
            null
        }
    }

    /**
     * Mirrors the meeting variant for the session query's conflict type.
     */
    private fun toDomainFromSessionConflict(
        userConflict: SessionUserAgendaConflictsQuery.UserAgendaConflict,
        eventId: String,
    ): AgendaItem? {
        val planning = userConflict.onCore_Planning
        val meeting = userConflict.onCore_Meeting

        return if (planning != null) {
            val session = with(planning.sessionBasicInfoWithEvent) { sessionDetailsApiToDomainModelConverter.convert(sessionBasicInfo, requireNotNull(withEvent).sessionWithEvent, eventId) }
            AgendaItem.SessionItem(session)
        } else if (meeting != null) {
            AgendaItem.MeetingItem(meetingDataConverter.convertMeeting(meeting.meeting))
        } else {
            null
        }
    }

    fun convertSessionConflicts(
        userAgendaConflicts: List<SessionUserAgendaConflictsQuery.UserAgendaConflict>?,
        eventId: String
    ): List<AgendaItem> {
        // A null list is treated as empty, so the result is an empty list and never null.
        return userAgendaConflicts.orEmpty().mapNotNull { userAgendaConflict ->
            toDomainFromSessionConflict(userAgendaConflict, eventId)
        }
    }

    fun convertMeetingConflicts(
        userAgendaConflicts: List<MeetingUserAgendaConflictsQuery.UserAgendaConflict>?,
        eventId: String
    ): List<AgendaItem> {
        return userAgendaConflicts.orEmpty().mapNotNull { userAgendaConflict ->
            toDomainFromMeetingConflict(userAgendaConflict, eventId)
        }
    }
}
