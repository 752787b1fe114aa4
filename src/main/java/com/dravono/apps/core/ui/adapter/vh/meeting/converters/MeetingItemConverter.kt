package com.dravono.apps.core.ui.adapter.vh.meeting.converters

import com.dravono.apps.core.ui.adapter.vh.meeting.ActionStatus
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus
import com.dravono.apps.core.ui.adapter.vh.meeting.StatusMessage
import com.dravono.apps.core.ui.model.meetings.MeetingStatusMapper
import app.meeting.MeetingData
import app.meeting.MeetingRoleChecker
import app.meeting.Participant

/**
 * A class that converts meeting data and participant information into a [MeetingStatus] UI state.
 * It determines whether to display an action-based status (for the organizer) or a simple message
 * (for other participants).
 *
 * @param statusGenerator The generator used to map a participant's status to a displayable status,
 * included as part of the status message.
 * @param organizerValidator The component used to determine if a given participant is the organizer of the meeting.
 * @param myParticipantStatusConverter The converter used to create action options for the organizer's own participant status.
 */
class MeetingItemConverter(
    private val statusGenerator: MeetingStatusMapper,
    private val organizerValidator: MeetingRoleChecker,
    private val myParticipantStatusConverter: MyParticipantStatusConverter,
) {
    /**
     * Converts a participant's data into a presentable [StatusMessage] for display.
     *
     * @param participant The participant to convert. Can be null, in which case [StatusMessage.Hidden] is returned.
     * @return A [StatusMessage.Shown] instance if the participant is not null,
     * otherwise [StatusMessage.Hidden].
     */
    private fun toParticipantItem(participant: Participant?): StatusMessage =
        participant?.let {
            // statusGenerator maps status to UI displayable context
            StatusMessage.Shown(statusGenerator.mapStatus(it.status), it.displayName)
        } ?: StatusMessage.Hidden

    /**
     * Converts the given meeting data and selected participant into a [MeetingStatus].
     *
     * This is the main entry point for the converter. It checks if the selected participant is the organizer.
     * - If so, it returns an [ActionStatus] containing options for the organizer to act upon.
     * - If not, it returns a [StatusMessage] representing the selected participant's status (or [StatusMessage.Hidden] if there is none).
     *
     * @param meetingData The data object containing all details about the meeting, which is
     * passed to other converters for context.
     * @param participant The participant currently selected or being interacted with. Can be null.
     * @return The UI state representing either an [ActionStatus] for the organizer or a
     * [StatusMessage] for other participants.
     */
    fun convert(
        meetingData: MeetingData,
        participant: Participant?,
    ): MeetingStatus {
        // A null participant sends a null id to the organizer check. Whether that counts as
        // organizer is up to MeetingRoleChecker.
        val isSelectedParticipantOrganizer = organizerValidator.isOrganizerId(meetingData, participant?.id)
        return if (isSelectedParticipantOrganizer) {
            // Organizer actions are built from the status of meetingData.me. The selected
            // participant's own status is not used here.
            ActionStatus(myParticipantStatusConverter.convert(meetingData))
        } else {
            // Every non-organizer case lands here. A null participant gives StatusMessage.Hidden;
            // otherwise the mapped status is shown with the participant's display name.
            toParticipantItem(participant)
        }
    }
}
