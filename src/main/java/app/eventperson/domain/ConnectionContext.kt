/*
 * Marks whether a connection came from a community or an event, with its id and name.
 */
package app.eventperson.domain

sealed class ConnectionContext {
    data class CommunityContext(val communityId: String, val communityName: String) : ConnectionContext()
    data class EventContext(val eventId: String, val eventName: String) : ConnectionContext()

}
