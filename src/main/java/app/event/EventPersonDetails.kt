package app.event

/**
 * The user's event person in an event: the exhibitors it is a member of and its groups, null when
 * the event person has no event-level data.
 */
data class EventPersonDetails(
    val eventId: String,
    val members: List<EventPersonMember>?,
    val groups: List<EventPersonGroup>?,
)

/** An exhibitor the event person is a member of. */
data class EventPersonMember(val id: String, val name: String)
