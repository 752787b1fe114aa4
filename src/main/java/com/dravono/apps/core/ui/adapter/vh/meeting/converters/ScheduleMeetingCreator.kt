/*
 * Turns one MeetingData into a ScheduleBookedMeeting without fetching anything itself.
 * MeetingUiStateGenerator supplies the title, time text, location, join button and participant
 * rows. The participants text, the user's answer section, the expiry text and the explanations
 * each come from their own converter. The private toBadge maps the meeting's domain status to a
 * badge text and colour.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting.converters

import app.meeting.MeetingData
import app.meeting.MeetingParticipantDetails
import app.presentation.ColorIds
import app.presentation.StringIds
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeeting
import com.dravono.apps.core.ui.model.meetings.MeetingUiStateGenerator
import com.dravono.apps.core.ui.model.meetings.OtherParticipantsTextGenerator
import com.dravono.apps.core.ui.model.meetings.ZonedDateTimeConverter
import explanation.ExplanationsDomainModelConverter
import kotlinx.collections.immutable.toImmutableList
import app.meeting.MeetingStatus as DomainMeetingStatus

/**
 * Builds a booked meeting's schedule card (my schedule, the time-conflict sheet) from the meeting
 * as the server returns it: title, time and place in the event's zone, participants, join, the
 * user's own answer, the meeting's status badge, the invitation's time left and the explanations.
 */
class ScheduleMeetingCreator(
    private val meetingUiStateGenerator: MeetingUiStateGenerator,
    private val otherParticipantsTextGenerator: OtherParticipantsTextGenerator,
    private val myParticipantStatusConverter: MyParticipantStatusConverter,
    private val zonedDateTimeConverter: ZonedDateTimeConverter,
    private val explanationsDomainModelConverter: ExplanationsDomainModelConverter,
) {
    suspend fun createMeeting(eventId: String, meetingData: MeetingData): ScheduleBookedMeeting {
        // The details are taken straight from meetingData, so the generated state and the rest of
        // the card describe the same organizer, participants and user.
        val cardState = meetingUiStateGenerator.createUiState(
            meetingData,
            MeetingParticipantDetails(
                organizer = meetingData.meetingOrganizer,
                allParticipants = meetingData.meetingParticipants,
                userParticipant = meetingData.userParticipant,
            ),
        )
        // Null inputs stay null. No meetingStatus means no badge, and no userParticipant passes a
        // null expiry to the converter. Explanations stay null when the converter returns null.
        return ScheduleBookedMeeting(
            meetingId = meetingData.id,
            eventId = eventId,
            headerText = cardState.baseState.title,
            participantsText = otherParticipantsTextGenerator.generateText(meetingData.meetingParticipants),
            meetingTime = cardState.baseState.startEndDateTimeText,
            location = cardState.baseState.location,
            joinButtonState = cardState.joinButtonState,
            meetingStatus = meetingData.meetingStatus?.let(::toBadge),
            myParticipantStatusActionSection = myParticipantStatusConverter.convert(meetingData),
            participants = cardState.participants,
            expirationDateText = zonedDateTimeConverter.convertToRemainingDaysOrTimeFormat(
                eventId,
                meetingData.userParticipant?.invitationExpirationDateTime,
            ),
            explanations = explanationsDomainModelConverter.convert(meetingData.explanation)?.toImmutableList(),
        )
    }

    // A confirmed meeting takes the event's colour; the others the colour of what they ask of the user.
    private fun toBadge(status: DomainMeetingStatus): MeetingStatus = when (status) {
        // With no else branch, each DomainMeetingStatus needs a case here for the when to compile.
        DomainMeetingStatus.CONFIRMED -> MeetingStatus(StringIds.meetingBadgeConfirmed, MeetingStatusColor.ThemeColor)
        DomainMeetingStatus.PENDING -> MeetingStatus(StringIds.meetingBadgePending, MeetingStatusColor.Resource(ColorIds.statusPending))
        // RESCHEDULED has its own text but the same statusPending colour as PENDING.
        DomainMeetingStatus.RESCHEDULED -> MeetingStatus(StringIds.meetingBadgeRescheduled, MeetingStatusColor.Resource(ColorIds.statusPending))
        DomainMeetingStatus.CANCELED -> MeetingStatus(StringIds.meetingBadgeCanceled, MeetingStatusColor.Resource(ColorIds.statusNegative))
        // CANCELED and NO_SHOW share statusNegative; NO_SHOW reads as not held.
        DomainMeetingStatus.NO_SHOW -> MeetingStatus(StringIds.meetingBadgeNotHeld, MeetingStatusColor.Resource(ColorIds.statusNegative))
        // PAST and EXPIRED are shown alike, as ended in the default icon colour.
        DomainMeetingStatus.PAST,
        DomainMeetingStatus.EXPIRED,
        -> MeetingStatus(StringIds.meetingBadgeEnded, MeetingStatusColor.Resource(ColorIds.iconDefault))
    }
}
