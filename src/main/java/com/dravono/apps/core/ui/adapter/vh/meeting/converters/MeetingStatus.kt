package com.dravono.apps.core.ui.adapter.vh.meeting.converters

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/** The badge of a meeting's own status on a schedule card: its text and colour. */
data class MeetingStatus(
    @StringRes val badgeTextRes: Int,
    val color: MeetingStatusColor,
)

sealed class MeetingStatusColor {
    /** The event's secondary colour. */
    object ThemeColor : MeetingStatusColor()

    data class Resource(@ColorRes val colorRes: Int) : MeetingStatusColor()
}
