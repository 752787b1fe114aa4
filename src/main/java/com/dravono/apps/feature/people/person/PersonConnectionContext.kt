package com.dravono.apps.feature.people.person

/** Where the viewer and the person connected, as the connection card names it. */
sealed class PersonConnectionContext {
    data class CommunityContext(val communityId: String, val communityName: String) : PersonConnectionContext()
    data class EventContext(val eventId: String, val eventName: String) : PersonConnectionContext()
}
