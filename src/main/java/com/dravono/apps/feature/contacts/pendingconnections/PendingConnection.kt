/*
 * Holds a person and the zoned date-time of their connection request.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import app.people.Person2
import java.time.ZonedDateTime

data class PendingConnection(
    val simpleEventPerson: Person2,
    val connectionRequestDate: ZonedDateTime,
)
