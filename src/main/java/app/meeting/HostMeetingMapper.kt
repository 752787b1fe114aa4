/*
 * Maps a HostMeeting API fragment into HostMeetingData. Its scalar fields are copied directly, and
 * any nested meeting is passed to the injected MeetingWithAgendaConflictStatusConverter.
 */
package app.meeting

import com.dravono.apps.android.coreapi.fragment.HostMeeting

class HostMeetingMapper(
    private val converter: MeetingWithAgendaConflictStatusConverter
) {

    fun convert(hostMeeting: HostMeeting): HostMeetingData {
        val id = hostMeeting.id
        val startsAt = hostMeeting.starts
        val endsAt = hostMeeting.ends
        val isAvailable = hostMeeting.isAvailable
        // The converter runs only when a meeting is present. Otherwise the meeting field stays
        // null, while id, times and availability are still filled in.
        val meetingWithAgendaConflictStatus = hostMeeting.meeting
            ?.let {
                converter.convert(it.meetingWithBasicAgendaConflict)
            }
        return HostMeetingData(id, startsAt, endsAt, isAvailable, meetingWithAgendaConflictStatus)
    }
}
