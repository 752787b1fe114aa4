package com.dravono.apps.feature.people.person

import com.dravono.apps.data.model.PersonContext
import app.people.ItemImage
import app.people.User
import com.dravono.apps.core.ui.base.screencontext.ScreenContext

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

/**
 * The event or community the profile is seen in, which gates the page's actions (attendance) and
 * names the event of its requests.
 */
fun User.toTrackingContext(): ScreenContext? = when (this) {
    is User.PersonSourceNone -> null
    is User.PersonSourceRemote -> customFieldsEventId?.let { ScreenContext.Event(eventId = it) }
    is User.PersonItemWithDetails -> when (val context = personContext) {
        is PersonContext.Community -> ScreenContext.Community(communityId = context.communityId)
        is PersonContext.Event -> ScreenContext.Event(eventId = context.eventId)
    }
}

/** The same person with the name, job, company and picture of a freshly loaded profile. */
fun User.withGeneralInfo(data: ItemImage): User = when (this) {
    is User.PersonSourceNone -> copy(data = data)
    is User.PersonSourceRemote -> copy(data = data)
    is User.PersonItemWithDetails -> copy(data = data)
}
