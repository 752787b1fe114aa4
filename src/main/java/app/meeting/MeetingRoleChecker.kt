/*
 * Checks the meeting roles of the user or of a given participant by comparing participant ids.
 */
package app.meeting

import javax.inject.Inject

class MeetingRoleChecker @Inject constructor() {

    /**
     * False when either the organizer or the user participant is missing, since the null-safe
     * chain ends in null and null is not true.
     */
    fun isUserOrganizer(meetingData: MeetingData): Boolean {
        return meetingData.meetingOrganizer?.id?.equals(meetingData.userParticipant?.id) == true
    }

    /**
     * False when the meeting has no organizer or when participantId is null.
     */
    fun isOrganizerId(meetingData: MeetingData, participantId: String?): Boolean {
        return meetingData.meetingOrganizer?.id?.equals(participantId) == true
    }
}
