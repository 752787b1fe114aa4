package com.dravono.apps.feature.meetings

import app.event.PersonData
import app.exhibitor.ExhibitorData
import app.meeting.MeetingData
import app.meeting.MeetingDetailWithReschedulableSlotAvailability
import app.meeting.Participant
import app.meeting.RescheduledMeetingData
import slot.MeetingSlot2

/**
 * Read-only view over one meeting detail; every getter reads through to it, so nothing is cached
 * here.
 */
internal class LastMeetingAccessor(val lastMeetingData: MeetingDetailWithReschedulableSlotAvailability) {

    fun getCurrentUser(): MeetingSlot2 =
        lastMeetingData.firstAvailableSlotToReschedule

    fun getMeetingsCollection(): MeetingData =
        lastMeetingData.meetingDataWithAgendaConflictStatus.meetingData

    fun getCollectionId(): String =
        this.getMeetingsCollection().description

    fun getCollectionName(): String =
        this.getMeetingsCollection().eventId

    fun getTimeSettings(): RescheduledMeetingData? =
        this.getMeetingsCollection().rescheduledInto

    private fun findExhibitorMeeting(exhibitorId: String): Participant.ExhibitorParticipant? =
        this.getMeetingsCollection().findExhibitorParticipant(exhibitorId)

    /**
     * Throws IllegalArgumentException when no exhibitor participant has this id.
     */
    fun getExhibitorMeeting(exhibitorId: String): ExhibitorData =
        requireNotNull(this.findExhibitorMeeting(exhibitorId)).exhibitorData

    /**
     * Returns only person participants; bravano are dropped whether or not ignoreMe is set.
     */
    fun getPersonMeetings(ignoreMe: Boolean): List<PersonData> =
        getMeetingsCollection().meetingParticipants.filterIsInstance<Participant.PersonParticipant>()
            .filter {
                // When ignoring the current user, participants without a status are skipped as well
                if (ignoreMe) {
                    val userDetails = it.personData.status
                    userDetails != null && !userDetails.isSelf
                } else {
                    true
                }
            }
            .map { it.personData }

    fun isEnabled(): Boolean =
        lastMeetingData.meetingDataWithAgendaConflictStatus.hasAgendaConflict

    fun findPersonMeeting(personId: String): Participant.PersonParticipant? =
        this.getMeetingsCollection().findPersonParticipant(personId)

    /**
     * Throws IllegalArgumentException when the person is absent; use findPersonMeeting when
     * absence is expected.
     */
    fun getPersonMeeting(personId: String): PersonData =
        requireNotNull(this.findPersonMeeting(personId)).personData

    /**
     * Takes the first exhibitor in participant order; null when the meeting has no exhibitor
     * participant.
     */
    fun getFirstExhibitorName(): String? =
        this.getMeetingsCollection().meetingParticipants
            .filterIsInstance<Participant.ExhibitorParticipant>()
            .map { it.exhibitorData.name }
            .firstOrNull()
}
