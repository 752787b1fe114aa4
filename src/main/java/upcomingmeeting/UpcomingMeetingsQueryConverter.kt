/*
 * Turns the results of the user and exhibitor upcoming-meeting queries into UpcomingMeetings. Both
 * paths share toFutureMeeting, so each meeting passes through the agenda conflict converter and
 * keeps only its meeting data and conflict flag. Meetings keep the query's order, and an empty
 * list gives an empty meetings list.
 */
package upcomingmeeting

import agenda.FutureMeeting
import app.meeting.MeetingWithAgendaConflictStatusConverter
import com.dravono.apps.android.coreapi.ExhibitorUpcomingMeetingsQuery
import com.dravono.apps.android.coreapi.UserUpcomingMeetingsQuery
import com.dravono.apps.android.coreapi.fragment.MeetingWithBasicAgendaConflict
import upcoming.UpcomingMeetings

class UpcomingMeetingsQueryConverter(
    private val meetingWithAgendaConflictStatusConverter: MeetingWithAgendaConflictStatusConverter,
) {
    /**
     * Both builders return the sealed base type, so callers can handle user and exhibitor results
     * through one type.
     */
    fun toUserUpcomingMeetings(eventId: String, upcomingMeetings: List<UserUpcomingMeetingsQuery.UpcomingMeeting>): UpcomingMeetings =
        UpcomingMeetings.UserUpcomingMeetings(eventId, upcomingMeetings.map { toFutureMeeting(it.meetingWithBasicAgendaConflict) })

    fun toExhibitorUpcomingMeetings(
        eventId: String,
        exhibitorId: String,
        upcomingMeetings: List<ExhibitorUpcomingMeetingsQuery.UpcomingMeeting>,
    ): UpcomingMeetings = UpcomingMeetings.ExhibitorUpcomingMeetings(
        eventId,
        exhibitorId,
        upcomingMeetings.map { toFutureMeeting(it.meetingWithBasicAgendaConflict) },
    )

    private fun toFutureMeeting(meeting: MeetingWithBasicAgendaConflict): FutureMeeting =
        meetingWithAgendaConflictStatusConverter.convert(meeting).let {
            FutureMeeting(it.meetingData, it.hasUserAgendaConflicts)
        }
}
