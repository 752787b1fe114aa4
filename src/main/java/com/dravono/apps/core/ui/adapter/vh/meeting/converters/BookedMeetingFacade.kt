package com.dravono.apps.core.ui.adapter.vh.meeting.converters

import javax.inject.Inject

import agenda.FutureMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting
import app.meeting.MeetingData

/**
 * A facade that provides a simplified interface to create instances of [ParticipantBookedMeeting].
 *
 * It delegates the complex creation logic to an [InternalParticipantBookedMeetingCreator], exposing only the
 * methods needed to construct objects that represent a booked meeting's status
 * for display in a list.
 *
 * @param creator The internal component that executes the actual creation logic.
 */
class BookedMeetingFacade @Inject constructor(private val creator: InternalParticipantBookedMeetingCreator) {

    /**
     * Creates a [ParticipantBookedMeeting] for a specific participant within a given event.
     *
     * This is the primary method for creating a meeting representation when the data is sourced from
     * a [FutureMeeting] domain object. It finds the person participant matching the provided
     * [eventPersonId] and delegates the creation to the internal creator.
     *
     * @param eventId The ID of the event to which the meeting belongs.
     * @param bookedMeeting The [FutureMeeting] domain object containing the core meeting data.
     * @param eventPersonId The ID of the specific event person to find the correct participant.
     * @return A fully constructed [ParticipantBookedMeeting] UI state object.
     */
    suspend fun createBookedMeeting(
        eventId: String,
        bookedMeeting: FutureMeeting,
        eventPersonId: String,
    ): ParticipantBookedMeeting {
        // The participant is found by event person id and passed on unchanged, even when null. The
        // conflict flag comes from the FutureMeeting itself.
        return creator.createBookedMeeting(
            eventId,
            bookedMeeting.meetingData,
            bookedMeeting.hasUserAgendaConflict,
            bookedMeeting.meetingData.findPersonParticipant(eventPersonId),
        )
    }

    /**
     * Creates a [ParticipantBookedMeeting] representation for a specific exhibitor's view of a meeting.
     *
     * @param eventId The ID of the event to which the meeting belongs.
     * @param meetingData The complete data object of the meeting.
     * @param hasUserAgendaConflict A flag indicating if a conflict exists with the user's agenda.
     * @param exhibitorId The ID of the exhibitor for whom to create the view.
     * @return A fully constructed [ParticipantBookedMeeting] UI state object for the exhibitor.
     */
    suspend fun createMeeting(
        eventId: String,
        meetingData: MeetingData,
        hasUserAgendaConflict: Boolean,
        exhibitorId: String,
    ): ParticipantBookedMeeting {
        // Same path as createBookedMeeting, except the participant is found by exhibitor id. The
        // status therefore reflects the exhibitor's side of the meeting, and the caller supplies
        // the conflict flag.
        return creator.createBookedMeeting(
            eventId,
            meetingData,
            hasUserAgendaConflict,
            meetingData.findExhibitorParticipant(exhibitorId),
        )
    }
}
