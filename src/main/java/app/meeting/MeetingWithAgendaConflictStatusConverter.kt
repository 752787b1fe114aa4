/*
 * Turns a fetched meeting with its agenda conflicts into domain meeting data plus a yes/no
 * conflict flag. The meeting itself is converted by the injected mapper.
 */
package app.meeting

import com.dravono.apps.android.coreapi.fragment.MeetingWithBasicAgendaConflict

class MeetingWithAgendaConflictStatusConverter(
    private val meetingDetailsQueryConverter: MeetingDataMapper,
) {
    fun convert(meetingWithBasicAgendaConflict: MeetingWithBasicAgendaConflict): MeetingDataWithAgendaConflictStatus {
        // A null conflict list and an empty one both yield false.
        val userAgendaConflicts = meetingWithBasicAgendaConflict.userAgendaConflicts

        return MeetingDataWithAgendaConflictStatus(
            meetingDetailsQueryConverter.convertMeeting(meetingWithBasicAgendaConflict.meeting),
            !userAgendaConflicts.isNullOrEmpty()
        )
    }
}
