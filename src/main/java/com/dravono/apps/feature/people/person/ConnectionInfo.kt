package com.dravono.apps.feature.people.person

import app.eventperson.domain.ConnectionInfo as ConnectionDetails

/**
 * The viewer's connection with the person: its id (contact or user id), what the viewer noted about
 * it, and the events it can be qualified for.
 */
data class ConnectionInfo(
    val connectionId: String,
    val connectionInfo: ConnectionDetails,
    val connectionEvents: PersonEventsState,
)
