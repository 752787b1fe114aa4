package com.dravono.apps.feature.contacts.pendingconnections

import people.SimpleEventPerson
import java.time.ZonedDateTime

/**
 * Holds one pending person with the zoned time of the request.
 */
data class PendingConnection(
    val simpleEventPerson: SimpleEventPerson,
    val connectionRequestDate: ZonedDateTime,
)
