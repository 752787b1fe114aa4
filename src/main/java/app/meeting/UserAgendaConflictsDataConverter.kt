/*
 * Wraps converted agenda conflicts together with their event id, with one entry point per query
 * type. Each entry point passes the same event id on to the converter.
 */
package app.meeting

import com.dravono.apps.android.coreapi.MeetingUserAgendaConflictsQuery
import com.dravono.apps.android.coreapi.SessionUserAgendaConflictsQuery

class UserAgendaConflictsDataConverter(
    private val userAgendaConflictsConverter: UserAgendaConflictsConverter,
) {
    /**
     * A null conflict list gives data with an empty conflict list.
     */
    fun toMeetingUserAgendaConflicts(eventId: String, userAgendaConflicts: List<MeetingUserAgendaConflictsQuery.UserAgendaConflict>?): UserAgendaConflictsData {
        return UserAgendaConflictsData(
            eventId,
            userAgendaConflictsConverter.convertMeetingConflicts(userAgendaConflicts, eventId)
        )
    }

    fun toSessionUserAgendaConflicts(eventId: String, userAgendaConflicts: List<SessionUserAgendaConflictsQuery.UserAgendaConflict>?): UserAgendaConflictsData {
        return UserAgendaConflictsData(
            eventId,
            userAgendaConflictsConverter.convertSessionConflicts(userAgendaConflicts, eventId)
        )
    }
}
