/*
 * Builds a MeetingActivityLocalModel from a meeting activity. Participants are gathered first, and
 * MeetingDetailsGenerator then picks title and details text by activity kind. The UI state,
 * timezone adjustment and schedule status are computed only when that text is non-null. The
 * function suspends because details generation is a suspend call.
 */
package com.dravono.apps.android.ui.notification.mapper

import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatusGenerator
import com.dravono.apps.core.ui.model.meetings.MeetingUiStateGenerator
import meetingactivity.MeetingActivity
import notificationmodel.MeetingActivityLocalModel

internal class MeetingActivityConverter(
    private val detailsConverter: MeetingDetailsGenerator,
    private val participantConverter: MeetingParticipantsConverter,
    private val timezoneAdjustmentGenerator: TimezoneAdjustmentGenerator,
    private val uiStateGenerator: MeetingUiStateGenerator,
    private val meetingScheduleStatusGenerator: MeetingScheduleStatusGenerator,
) {
    suspend fun toLocalModel(meetingActivityData: MeetingActivity): MeetingActivityLocalModel? {
        val meetingData = meetingActivityData.meeting.meetingData
        // triggeredBy may be null and is kept as is; some kinds need it to produce details.
        val participantDetails = participantConverter.convert(meetingData, meetingActivityData.triggeredBy)
        val details =
            detailsConverter.generateParticipantsDetails(
                meetingData.eventId,
                participantDetails,
                meetingActivityData.kind,
            )
        // Null details skip every later step and make the whole result null.
        return details?.run {
            val base = meetingActivityData.base
            val uiState =
                uiStateGenerator.createUiState(
                    meetingData,
                    participantDetails.meetingParticipantDetails,
                )
            val timezoneAdjustment = timezoneAdjustmentGenerator.generate(meetingData.eventId, meetingActivityData.eventType)

            // The unnamed null is passed by position, so it must stay in the constructor's eighth
            // parameter slot.
            MeetingActivityLocalModel(
                id = base.id,
                sentAt = base.sentAt,
                seen = base.seen,
                title = details.title,
                details = details.details,
                uiState = uiState,
                timezoneAdjustment = timezoneAdjustment,
                null,
                canReschedule = meetingActivityData.meeting.canReschedule,
                scheduleStatus = meetingScheduleStatusGenerator.generate(meetingData.rescheduledFrom),
            )
        }
    }
}
