/*
 * Builds the local model for a meeting activity not assigned to one participant, with the same
 * field mapping as the assigned converter. Unlike that path it never returns null here, because
 * the details converter always yields a message, even though the return type allows null.
 * Participant details are converted once and feed only the UI state, not the text.
 */
package com.dravono.apps.android.ui.notification.mapper.exhibitor.unassigned

import com.dravono.apps.android.ui.notification.mapper.MeetingParticipantsConverter
import com.dravono.apps.android.ui.notification.mapper.TimezoneAdjustmentGenerator
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatusGenerator
import com.dravono.apps.core.ui.model.meetings.MeetingUiStateGenerator
import activities.ExhibitorMeetingUnassignedActivity
import models.MeetingLocalModel

class ExhibitorMeetingUnassignedActivityConverter(
    private val exhibitorMeetingUnassignedDetailsConverter: ExhibitorMeetingUnassignedDetailsConverter,
    private val timezoneAdjustmentGenerator: TimezoneAdjustmentGenerator,
    private val participantConverter: MeetingParticipantsConverter,
    private val uiStateGenerator: MeetingUiStateGenerator,
    private val meetingScheduleStatusGenerator: MeetingScheduleStatusGenerator,
) {
   suspend fun toLocalModel(activity: ExhibitorMeetingUnassignedActivity): MeetingLocalModel? {
        val details = exhibitorMeetingUnassignedDetailsConverter.createDetails(activity)
        val meeting = activity.meetingInfo().meetingData()
        // Only meetingParticipantDetails is used from this result, since the title and body depend
        // on the activity's kind and exhibitor.
        val participantDetails = participantConverter.convert(meeting, activity.participant())
        // The timezone flag comes from the cached event when present, otherwise from the event
        // type's default.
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
