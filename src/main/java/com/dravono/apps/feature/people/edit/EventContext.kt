/*
 * Serializable identity of an event and of the person within it.
 */
package com.dravono.apps.feature.people.edit

import java.io.Serializable

data class EventContext(
    val eventId: String,
    val eventName: String,
    val eventPersonId: String,
) : Serializable
