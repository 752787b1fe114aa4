package app.eventperson.domain

/**
 * Sealed, so a `when` over the origin of a connection must handle both variants.
 */
sealed class ConnectionContext {
    data class Community(val communityId: String, val communityName: String) : ConnectionContext()
    data class Event(val eventId: String, val eventName: String) : ConnectionContext()

}
