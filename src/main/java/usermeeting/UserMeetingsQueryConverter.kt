/*
 * Maps one user-meetings query result into a ParticipantMeeting. It carries the profile's first
 * name and meet permission, the listed meetings with their agenda conflict flags, the event's
 * available slots and the query's total count.
 */
package usermeeting

import agenda.FutureMeeting
import app.meeting.MeetingWithAgendaConflictStatusConverter
import com.dravono.apps.android.coreapi.UserMeetingsQuery
import meetings.MeetingSlotConverter

class UserMeetingsQueryConverter(
    private val meetingWithAgendaConflictStatusConverter: MeetingWithAgendaConflictStatusConverter,
    private val meetingSlotConverter: MeetingSlotConverter,
) {
    /**
     * A missing withEvent or a null canMeet counts as hidden, just as false does. Missing slot
     * nodes give an empty slot list.
     */
    fun convert(data: UserMeetingsQuery.Data): ParticipantMeeting = ParticipantMeeting(
        summary = ParticipantMeeting.Summary(
            displayName = data.profile.firstName,
            isHidden = data.profile.withEvent?.canMeet != true,
        ),
        futureMeetings = data.meetings.map {
            meetingWithAgendaConflictStatusConverter.convert(it.meetingWithBasicAgendaConflict)
                .let { meeting -> FutureMeeting(meeting.meetingData, meeting.hasUserAgendaConflicts) }
        },
        meetingSlots = data.event.availableMeetingSlots?.nodes.orEmpty().map { meetingSlotConverter.convert(it.meetingSlot) },
        totalCount = data.meetingsCount,
    )
}
