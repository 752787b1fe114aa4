package app.meeting

import sessions.Session2

/**
 * Sealed, so a when over agenda items must cover both Session and Meeting.
 */
sealed class AgendaItem {
    data class Session(val session: Session2) : AgendaItem()
    data class Meeting(val meeting: MeetingData) : AgendaItem()
}
