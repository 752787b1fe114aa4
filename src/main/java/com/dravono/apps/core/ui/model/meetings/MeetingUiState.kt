package com.dravono.apps.core.ui.model.meetings

import com.dravono.apps.feature.meetings.MeetingLocation

/** What every meeting card shows first: its title, its time in the event's zone and its place. */
data class MeetingUiState(
    val title: String,
    val startEndDateTimeText: String,
    val location: MeetingLocation,
)
