package com.dravono.apps.feature.people.person

import com.dravono.apps.data.model.PersonContext
import app.people.User

/**
 * Gives an event id only for a detailed person in an event context. Community contexts and other
 * sources give null.
 */
fun User.getEventId() = when(this) {
    is User.PersonSourceNone,
    is User.PersonSourceRemote -> null
    is User.PersonItemWithDetails -> {
        when(val context = personContext) {
            is PersonContext.Community -> null
            is PersonContext.Event -> context.eventId
        }
    }
}

/**
 * Only PersonItemWithDetails has a context; other sources return null.
 */
fun User.getPersonContext() = when(this) {
    is User.PersonSourceNone,
    is User.PersonSourceRemote -> null
    is User.PersonItemWithDetails -> this.personContext
}
