/*
 * Converts a SessionContext into bookmark scopes, screen contexts and event IDs by branching on
 * its Event or Community subtype. Each when is an expression with no else branch, so a new subtype
 * stops these functions compiling until it is handled.
 */
package com.dravono.apps.core.ui.utils

import mm.BookmarkScope
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContext

/**
 * Community maps to CommunityScope, which carries no ID, unlike toScreenContext, which keeps
 * communityId.
 */
fun SessionContext.toTargetContext(): BookmarkScope {
    return when (this) {
        is SessionContext.Event -> BookmarkScope.EventScope(eventId)
        is SessionContext.Community -> BookmarkScope.CommunityScope
    }
}

/**
 * Nullable counterpart of requireEventId: Community yields null instead of throwing.
 */
fun SessionContext.getNullableEventId(): String? {
    return when (this) {
        is SessionContext.Community -> null
        is SessionContext.Event -> eventId
    }
}

/**
 * Retrieves the event ID from the SessionContext if it's an Event type.
 *
 * @throws IllegalArgumentException if this is a Community SessionContext
 */
fun SessionContext.requireEventId(): String {
    return when (this) {
        is SessionContext.Community -> throw IllegalArgumentException("Unable to to get eventId with community context")
        is SessionContext.Event -> eventId
    }
}

fun SessionContext.toScreenContext(): ScreenContext {
    return when (this) {
        is SessionContext.Community -> ScreenContext.Community(communityId)
        is SessionContext.Event -> ScreenContext.Event(eventId)
    }
}
