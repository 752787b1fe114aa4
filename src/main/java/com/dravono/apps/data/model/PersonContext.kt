package com.dravono.apps.data.model

import java.io.Serializable

/**
 * Where a person is seen: at a community or at one of its events.
 */
sealed class PersonContext : Serializable {
    data class Community(val communityId: String) : PersonContext()

    data class Event(val eventId: String) : PersonContext()
}
