package com.dravono.apps.core.ui.adapter.vh.meeting.converters

import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting
import com.dravono.apps.core.ui.model.meetings.BaseMeetingUiStateGenerator
import com.dravono.apps.core.ui.model.meetings.MeetingJoinActionGenerator
import com.dravono.apps.core.ui.model.meetings.ZonedDateTimeConverter
import kotlinx.collections.immutable.toImmutableList
import explanation.ExplanationsDomainModelConverter
import app.meeting.MeetingData
import app.meeting.Participant

/**
 * A creator that acts as the central builder for [ParticipantBookedMeeting] UI state objects.
 *
 * This class orchestrates various component generators to construct a complete meeting representation
 * for display. Its creation logic is exposed through the [BookedMeetingFacade].
 *
 * @param baseMeetingUiStateGenerator The generator for creating the base UI state of a meeting, such as its display time and location.
 * @param joinButtonStateGenerator The generator for determining the state of the "Join" button.
 * @param statusGenerator The converter for creating the status of the meeting shown for the participant.
 * @param zoneDateTimeTextGenerator The generator for formatting dates and times according to the event's specific timezone.
 * @param explanationsDomainModelConverter The converter responsible for converting the meeting's explanations.
 */
class InternalParticipantBookedMeetingCreator(
    private val baseMeetingUiStateGenerator: BaseMeetingUiStateGenerator,
    private val joinButtonStateGenerator: MeetingJoinActionGenerator,
    private val statusGenerator: MeetingItemConverter,
    private val zoneDateTimeTextGenerator: ZonedDateTimeConverter,
    private val explanationsDomainModelConverter: ExplanationsDomainModelConverter,
) {
    /**
     * Asynchronously creates a [ParticipantBookedMeeting] UI state object from a meeting's domain data and some extra info.
     *
     * @param eventId The ID of the event to which the meeting belongs.
     * @param meetingData The complete data object of the meeting, containing all its details.
     * @param hasUserAgendaConflict A flag indicating whether the meeting conflicts with the user's agenda.
     * @param participant The specific participant associated with the current user, if any. This is used to
     * determine person-specific details like their status. Note: The participant can be null.
     * @return A fully constructed [ParticipantBookedMeeting] object ready for display.
     */
    suspend fun createBookedMeeting(
        eventId: String,
        meetingData: MeetingData,
        hasUserAgendaConflict: Boolean,
        participant: Participant?,
    ): ParticipantBookedMeeting {
        // The base UI state is computed once and supplies the participants text, time text and
        // location below.
        val baseUiState = baseMeetingUiStateGenerator.createUiState(meetingData)
        val joinButtonState = joinButtonStateGenerator.resolveJoinAction(meetingData)
        // Participant text appears only when the meeting has more than two participants. With 2
        // the text is null; with 3 the base participants text is used.
        val participantsText =
            when (meetingData.meetingParticipants.size <= 2) {
                true -> null
                else -> baseUiState.title
            }
        // Status messages follow the organizer rule in MeetingItemConverter. The invitation expiry
        // gets null when there is no `me`. Explanation components are null whenever the
        // explanations converter returns null.
        return ParticipantBookedMeeting(
            meetingId = meetingData.id,
            eventId = eventId,
            participantsText = participantsText,
            meetingDateAndTime = baseUiState.startEndDateTimeText,
            location = baseUiState.location,
            joinButtonState = joinButtonState,
            status = statusGenerator.convert(meetingData, participant),
            hasUserAgendaConflicts = hasUserAgendaConflict,
            expirationDateText = zoneDateTimeTextGenerator.convertToRemainingDaysOrTimeFormat(
                eventId,
                meetingData.userParticipant?.invitationExpirationDateTime,
            ),
            explanations = explanationsDomainModelConverter.convert(meetingData.explanation)
                ?.toImmutableList(),
        )
    }

    private companion object
}
