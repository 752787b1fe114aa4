/*
 * Holds a converted meeting with its place, organizer, participants, rating, rescheduling links
 * and reschedule permission. It also offers lookups of a single participant, by exhibitor id or by
 * person id, among the meeting's participants.
 */
package app.meeting

import eventview.MapEventViewDomainData
import java.time.ZonedDateTime
import scheduling.MeetingPlace

data class MeetingData(
    val id: String,
    val eventId: String,
    val description: String?,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val meetingStatus: MeetingStatus?,
    val mapEventView: MapEventViewDomainData?,
    val meetingPlace: MeetingPlace,
    val meetingOrganizer: Participant?,
    val meetingParticipants: List<Participant>,
    val userParticipant: Participant?,
    val roundtable: RoundtableData?,
    val userRating: Double?,
    val discussionChannelId: String?,
    val explanation: Explanation?,
    val canReschedule: Boolean,
    val rescheduledFrom: RescheduledMeetingData?,
    val rescheduledInto: RescheduledMeetingData?,
) {
    fun findExhibitorParticipant(exhibitorId: String): Participant.ExhibitorParticipant? {
        // Only exhibitor participants are searched and the first match wins. Null is returned when
        // no exhibitor has that id, including when the list is empty.
        return meetingParticipants.filterIsInstance<Participant.ExhibitorParticipant>()
            .firstOrNull { it.exhibitorData.id == exhibitorId }
    }

    fun findPersonParticipant(personId: String): Participant.PersonParticipant? {
        return meetingParticipants.filterIsInstance<Participant.PersonParticipant>()
            .firstOrNull { it.personData.personId == personId }
    }
}
