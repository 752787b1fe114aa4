/*
 * Converts schedule query results into display models. At event level each agenda entry becomes a
 * session, exhibitor meeting or user meeting item, and entries matching none of these are dropped.
 * At community level each planning node becomes a session item, and the list is wrapped with
 * paging info and the total count. The three injected converters do the field-level work, so this
 * class only chooses the kind of item and wraps the results.
 */
package schedule

import com.dravono.apps.android.coreapi.MyScheduleAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.MyScheduleAtEventLevelQuery
import session.SessionDetailsConverter
import session.SessionDetailsWithConflictStatus
import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import app.meeting.MeetingWithAgendaConflictStatusConverter

class ScheduleMapper(
    private val meetingDataConverter: MeetingWithAgendaConflictStatusConverter,
    private val sessionDetailsConverter: SessionDetailsConverter,
    private val paginationDataConverter: PaginationDataConverter,
) {

    private fun toAgendaItem(
        element: MyScheduleAtEventLevelQuery.Agenda,
        eventId: String,
    ): ScheduleElement? {
        val sessionDetailsWithAgendaConflict = element.sessionDetailsWithAgendaConflict
        val exhibitorMeetingBooked = element.exhibitorMeetingBooked
        val eventMeeting = exhibitorMeetingBooked?.meeting
        val userMeetingBooked = element.userMeetingBooked
        val userMeeting = userMeetingBooked?.meeting
        // The checks run in order, so if an entry carries more than one kind, a session wins over
        // an exhibitor meeting, which wins over a user meeting.
        return when {
            // The session's event data must be present, because requireNotNull throws
            // IllegalArgumentException otherwise and fails the whole mapping. hasConflict is true
            // only when at least one conflict is listed, so a null list and an empty list both
            // mean no conflict.
            sessionDetailsWithAgendaConflict != null ->
                MyScheduleCommunityItem(
                    SessionDetailsWithConflictStatus(
                        sessionDetailsConverter.convert(
                            sessionDetailsWithAgendaConflict.sessionBasicInfoWithEvent.sessionBasicInfo,
                            requireNotNull(sessionDetailsWithAgendaConflict.sessionBasicInfoWithEvent.withEvent).sessionWithEvent,
                            eventId
                        ),
                        hasConflict = !sessionDetailsWithAgendaConflict.userAgendaConflicts.isNullOrEmpty()
                    )
                )
            eventMeeting != null ->
                ExhibitorMeetingScheduleItem(
                    meetingDataConverter.convert(eventMeeting.meetingWithBasicAgendaConflict)
                )
            userMeeting != null ->
                UserMeetingScheduleItem(
                    meetingDataConverter.convert(userMeeting.meetingWithBasicAgendaConflict)
                )
            else -> null
        }
    }

    fun mapEventSchedule(myScheduleData: MyScheduleAtEventLevelQuery.Data, eventId: String): MyScheduleEventItem {
        val elements = buildList {
            myScheduleData.agenda.forEach { agendaItem ->
                toAgendaItem(agendaItem, eventId)?.let { add(it) }
            }
        }
        return MyScheduleEventItem(elements)
    }

    fun mapCommunitySchedule(myScheduleData: MyScheduleAtCommunityLevelQuery.Data): PaginatedData<MyScheduleCommunityItem> {
        // A missing response makes requireNotNull throw instead of returning an empty page.
        val plannings = requireNotNull(myScheduleData.response).plannings
        // A community's schedule shows no agenda conflicts.
        val items = plannings.nodes.map {
            MyScheduleCommunityItem(SessionDetailsWithConflictStatus(sessionDetailsConverter.convert(it.sessionBasicInfoWithCommunity), hasConflict = false))
        }
        val paginatedData = paginationDataConverter.convert(
            items,
            plannings.pageInfo.pageInfoBis,
            plannings.totalCount
        )
        return paginatedData
    }

}
