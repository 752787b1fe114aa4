package com.dravono.apps.android.ui.notification.request

/** One-shot requests of a "see all" list to its screen. */
sealed class RequestEvent {
    /** The meeting's overlaps with the user's agenda, in the sheet that accepts or declines it. */
    data class TimeConflict(val meetingId: String, val requestId: String, val eventId: String) : RequestEvent()
}
