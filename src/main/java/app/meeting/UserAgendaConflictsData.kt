package app.meeting

/**
 * Meetings/Sessions of the user that are in conflict.
 */
data class UserAgendaConflictsData(val eventId: String, val userAgendaConflicts: List<AgendaItem>)
