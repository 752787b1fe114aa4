/*
 * Builds the local model for a meeting activity tied to an exhibitor. Participant details are
 * derived once from the meeting data and shared by the message converter and the UI state
 * generator. The message is built first, so an unsupported or incomplete case ends the conversion
 * before the timezone, UI state or schedule status generators run. Header fields, exhibitor id and
 * reschedule info are then copied straight from the activity.
 */
package com.dravono.apps.android.ui.notification.mapper.exhibitor.assigned

import com.dravono.apps.android.ui.notification.mapper.MeetingParticipantsConverter
import com.dravono.apps.android.ui.notification.mapper.TimezoneAdjustmentGenerator
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatusGenerator
import com.dravono.apps.core.ui.model.meetings.MeetingUiStateGenerator
import activities.ExhibitorMeetingActivity
import models.MeetingLocalModel

class ExhibitorMeetingAssignedActivityConverter(
    private val detailsConverter: ExhibitorMeetingAssignedDetailsConverter,
    private val participantConverter: MeetingParticipantsConverter,
    private val timezoneAdjustmentGenerator: TimezoneAdjustmentGenerator,
    private val uiStateGenerator: MeetingUiStateGenerator,
    private val meetingScheduleStatusGenerator: MeetingScheduleStatusGenerator,
) {

    /**
     * Returns null whenever the details converter yields no message, so callers must drop such
     * activities rather than show an empty entry.
     */
    suspend fun toLocalModel(activity: ExhibitorMeetingActivity): MeetingLocalModel? {
        val exhibitorName = activity.exhibitor().name()
        val meeting = activity.meetingInfo().meetingData()
        val participantDetails = participantConverter.convert(meeting, activity.participant())

        // For example, SENT_ACCEPTED with no participant recorded as having triggered the action
        // gives null here and stops the mapping.
        val details = detailsConverter.createMessage(
            eventId = meeting.eventId,
            participantsDetails = participantDetails,
            exhibitorName = exhibitorName,
            meetingKind = activity.kind()
        ) ?: return null


        return MeetingLocalModel(
            id = activity.header().id(),
            title = activity.header().title(),
            date = activity.header().dateTime(),
            isUnread = activity.header().isUnread(),
            body = details.body,
            bodyTitle = details.title,
            shouldAdjustToDeviceTimezone = timezoneAdjustmentGenerator.generate(meeting.eventId, activity.eventType()),
            uiState = uiStateGenerator.createUiState(meeting, participantDetails.meetingParticipantDetails),
            exhibitorId = activity.exhibitor().id(),
            meetingCanBeRescheduled = activity.meetingInfo().canReschedule(),
            meetingScheduleStatus = meetingScheduleStatusGenerator.generate(
                activity.meetingInfo().meetingData().rescheduledFrom
            )
        )
    }

}
