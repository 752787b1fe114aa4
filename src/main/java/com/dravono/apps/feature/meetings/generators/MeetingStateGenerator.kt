/*
 * Builds the loaded meeting screen state from one fetched meeting. The screen state holds a title
 * made from the participants, an ordered list of MeetingItem rows and an overflow menu state from
 * the reschedule generator. The row order is fixed: an optional not-rated header, the meeting
 * header, an optional rating row, a participant header with one row per participant, then an
 * optional description. Each row comes from its own injected generator. Organizer rights, as
 * judged by organizerValidator, decide whether participants can be added and whether a missing
 * description shows a placeholder.
 */
package com.dravono.apps.feature.meetings.generators

import app.meeting.MeetingData
import app.meeting.MeetingDataWithAgendaConflictStatus
import app.meeting.MeetingRoleChecker
import app.meeting.MeetingStatus
import app.meeting.Participant
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.model.meetings.OtherParticipantsTextGenerator
import com.dravono.apps.feature.meetings.DescriptionButtonState
import com.dravono.apps.feature.meetings.MeetingDescriptionRow
import com.dravono.apps.feature.meetings.MeetingItem
import com.dravono.apps.feature.meetings.MeetingStrings
import com.dravono.apps.feature.meetings.MeetingViewState
import com.dravono.apps.feature.meetings.ParticipantHeader
import com.dravono.apps.feature.meetings.RatedMeetingRow

internal class MeetingStateGenerator(
    private val titleGenerator: OtherParticipantsTextGenerator,
    private val meetingParticipantGenerator: MeetingParticipantGenerator,
    private val meetingHeaderGenerator: MeetingHeaderGenerator,
    private val notRatedMeetingItemGenerator: NotRatedMeetingItemGenerator,
    private val ratedMeetingItemGenerator: RatedMeetingItemGenerator,
    private val meetingOverflowMenuStatusGenerator: MeetingRescheduleStateGenerator,
    private val organizerValidator: MeetingRoleChecker,
    private val stringResourceProvider: StringResourceProvider
) {

    /**
     * Adding participants needs both the organizer role and an active meeting, so an organizer of
     * a CANCELED or PAST meeting gets false.
     */
    private fun canManageParticipants(meetingData: MeetingData): Boolean {
        return organizerValidator.isUserOrganizer(meetingData) && isActiveStatus(meetingData.meetingStatus)
    }

    /**
     * The when covers every status plus null with no else branch, so adding a new MeetingStatus
     * value stops this from compiling until the value is classified here.
     */
    private fun isActiveStatus(meetingStatus: MeetingStatus?): Boolean = when(meetingStatus) {
        MeetingStatus.CANCELED,
        null,
        MeetingStatus.NO_SHOW,
        MeetingStatus.RESCHEDULED,
        MeetingStatus.PAST,
        MeetingStatus.EXPIRED -> false
        MeetingStatus.CONFIRMED,
        MeetingStatus.PENDING -> true
    }

    /**
     * Organizers always get a description row. Other users get a row with a hidden button only
     * when a description exists; otherwise null is returned and no row is added.
     */
    private fun createMeetingDescription(meetingData: MeetingData): MeetingDescriptionRow? {
        val description = meetingData.description
        val isOrganizer = organizerValidator.isUserOrganizer(meetingData)
        return if (isOrganizer) {
            createDescriptionItem(description)
        } else {
            if (description != null) MeetingDescriptionRow(
                description = description,
                buttonState = DescriptionButtonState.HiddenState
            ) else null
        }
    }

    /**
     * With text, the row starts collapsed. Without text, the placeholder string is shown in
     * ExpandedState.
     */
    private fun createDescriptionItem(meetingDescription: String?): MeetingDescriptionRow {
        return if (meetingDescription != null) {
            MeetingDescriptionRow(
                description = meetingDescription,
                buttonState = DescriptionButtonState.CollapsedState
            )
        } else {
            MeetingDescriptionRow(
                description = stringResourceProvider.getString(MeetingStrings.descriptionPlaceholder),
                buttonState = DescriptionButtonState.ExpandedState
            )
        }
    }

    private fun createParticipantItems(
        canAddParticipants: Boolean,
        organizer: Participant?,
        participants: List<Participant>,
        meetingStatus: MeetingStatus?
    ): List<MeetingItem> {
        return buildList {
            // The participant header is always added, even when the participant list is empty, and
            // carries the permission to add participants.
            add(ParticipantHeader(canAddParticipants))
            addAll(participants.map {
                meetingParticipantGenerator.createParticipantItem(
                    organizer,
                    it,
                    meetingStatus
                )
            })
        }
    }

    suspend fun generateMeetingFetchedState(
        data: MeetingDataWithAgendaConflictStatus,
        manageMeetingUrl: String?,
        reschedulableSlotAvailable: Boolean
    ): MeetingViewState.Loaded {
        val title = titleGenerator.generateText(participants = data.meetingData.meetingParticipants)
        // The element type is fixed to MeetingItem so that rows of different subtypes can be added
        // to the same list.
        val items = buildList<MeetingItem> {
            notRatedMeetingItemGenerator.createNotRatedItem(
                meetingData = data.meetingData
            )?.let(this::add)
            add(
                meetingHeaderGenerator.generateMeetingHeader(
                    data = data.meetingData,
                    manageMeetingUrl = manageMeetingUrl,
                    hasUserAgendaConflict = data.hasUserAgendaConflicts
                )
            )
            // The rating generator returns a FeedbackState, which is wrapped in a RatedMeetingRow
            // here. A null result adds no row.
            ratedMeetingItemGenerator.createRatedItem(
                meetingData = data.meetingData
            )?.let { add(RatedMeetingRow(it)) }
            addAll(
                createParticipantItems(
                    canAddParticipants = canManageParticipants(data.meetingData),
                    organizer = data.meetingData.meetingOrganizer,
                    participants = data.meetingData.meetingParticipants,
                    meetingStatus = data.meetingData.meetingStatus
                )
            )
            createMeetingDescription(data.meetingData)?.let(this::add)
        }
        // The overflow menu state is built separately from the row list, and
        // reschedulableSlotAvailable is passed through unchanged.
        val meetingState = meetingOverflowMenuStatusGenerator.createRescheduleState(
            data.meetingData,
            reschedulableSlotAvailable = reschedulableSlotAvailable
        )

        // A freshly built loaded state never shows the progress dialog.
        return MeetingViewState.Loaded(
            title = title,
            meetingItems = items,
            showProgressDialog = false,
            meetingOverflowMenuState = meetingState
        )

    }

}
