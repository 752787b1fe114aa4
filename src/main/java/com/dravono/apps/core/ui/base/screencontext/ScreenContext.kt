package com.dravono.apps.core.ui.base.screencontext

/**
 * What a screen is about, shown as its toolbar's subtitle: an event or a community.
 */
sealed class ScreenContext {
    data class Event(val eventId: String) : ScreenContext()

    data class Community(val communityId: String) : ScreenContext()
}
