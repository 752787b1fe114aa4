package com.dravono.apps.feature.sessions.linked

/** What the linked sessions' list asks its screen to show after a bookmark. */
sealed class TimeConflictEvent {
    /** The agenda conflicts of the session just bookmarked in the event. */
    data class ShowDialog(val eventId: String, val sessionId: String) : TimeConflictEvent()
}
