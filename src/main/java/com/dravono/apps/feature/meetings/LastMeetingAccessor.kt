/*
 * Wraps one meeting detail with reschedule availability and gives read-only views of it. Every
 * property reads the wrapped value again on each access, so nothing is cached. Participant lookups
 * go through the inner meeting data. The get variants throw IllegalArgumentException through
 * requireNotNull when no participant matches the id, while the find variants return null.
 */
package com.dravono.apps.feature.meetings

import app.event.PersonData
import app.exhibitor.ExhibitorData
import app.meeting.MeetingData
import app.meeting.MeetingDetailWithReschedulableSlotAvailability
import app.meeting.Participant
import app.meeting.RescheduledMeetingData
import meetings.MeetingSlot2

internal class LastMeetingAccessor(val lastMeetingData: MeetingDetailWithReschedulableSlotAvailability) {

    /**
     * Yields the first slot the meeting can be rescheduled into, or null.
     */
    val currentUser: MeetingSlot2?
        get() = lastMeetingData.firstAvailableSlotToReschedule

    val meetingsCollection: MeetingData
        get() = lastMeetingData.meetingDataWithAgendaConflictStatus.meetingData

    /**
     * Reads the meeting description, which may be null.
     */
    val collectionId: String?
        get() = meetingsCollection.description

    /**
     * Reads the event id of the meeting.
     */
    val collectionName: String
        get() = meetingsCollection.eventId

    val timeSettings: RescheduledMeetingData?
        get() = meetingsCollection.rescheduledInto

    private fun findExhibitorMeeting(exhibitorId: String): Participant.ExhibitorParticipant? =
        meetingsCollection.findExhibitorParticipant(exhibitorId)

    /**
     * Throws IllegalArgumentException when no exhibitor participant has this id.
     */
    fun getExhibitorMeeting(exhibitorId: String): ExhibitorData =
        requireNotNull(this.findExhibitorMeeting(exhibitorId)).exhibitorData

    /**
     * Returns only person participants; bravano are dropped whether or not ignoreMe is set.
     */
    fun getPersonMeetings(ignoreMe: Boolean): List<PersonData> =
        meetingsCollection.meetingParticipants.filterIsInstance<Participant.PersonParticipant>()
            .filter {
                // When ignoring the current user, participants without a status are skipped as well
                if (ignoreMe) {
                    val userDetails = it.personData.status
                    // Only participants whose status marks them as someone other than the current
                    // user are kept.
                    userDetails != null && !userDetails.isSelf
                } else {
                    true
                }
            }
            .map { it.personData }

    /**
     * Mirrors the user agenda-conflict flag carried with the meeting data.
     */
    val isEnabled: Boolean
        get() = lastMeetingData.meetingDataWithAgendaConflictStatus.hasUserAgendaConflicts

    fun findPersonMeeting(personId: String): Participant.PersonParticipant? =
        meetingsCollection.findPersonParticipant(personId)

    fun getPersonMeeting(personId: String): PersonData =
        requireNotNull(this.findPersonMeeting(personId)).personData

    /**
     * Takes the display name of the first exhibitor in participant order, or null when the meeting
     * has no exhibitor participant.
     */
    val firstExhibitorName: String?
        get() = meetingsCollection.meetingParticipants
            .filterIsInstance<Participant.ExhibitorParticipant>()
            .map { it.exhibitorData.displayName }
            .firstOrNull()
}
