package com.dravono.apps.feature.meetings

import com.dravono.apps.core.ui.compose.components.timeprogress.TimeProgressDate

/**
 * Show carries the start time and progress data; Hide carries nothing.
 */
sealed class MeetingBannerState {
    data class Show(
        val startTime: String,
        val timeProgressDate: TimeProgressDate
    ) : MeetingBannerState()

    data object Hide : MeetingBannerState()
}
