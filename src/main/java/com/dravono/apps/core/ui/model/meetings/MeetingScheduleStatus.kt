package com.dravono.apps.core.ui.model.meetings

import com.dravono.apps.feature.meetings.MeetingLocation

/** Whether a meeting was moved, and then its earlier time and place, shown struck through. */
sealed class MeetingScheduleStatus {
    data object NoSchedule : MeetingScheduleStatus()

    data class Scheduled(
        val previousDateAndTime: String,
        val previousLocation: MeetingLocation,
    ) : MeetingScheduleStatus()
}
