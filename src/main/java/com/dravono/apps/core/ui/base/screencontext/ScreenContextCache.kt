package com.dravono.apps.core.ui.base.screencontext

/**
 * The names of the communities the user opened, so a screen in their context can title itself.
 */
class ScreenContextCache {
    private val entries = mutableMapOf<String, ScreenContextEntry>()

    fun put(entry: ScreenContextEntry) {
        entries[entry.id] = entry
    }
}

sealed class ScreenContextEntry {
    abstract val id: String

    data class Community(val communityId: String, val name: String) : ScreenContextEntry() {
        override val id: String get() = communityId
    }

    data class Event(val eventId: String, val name: String) : ScreenContextEntry() {
        override val id: String get() = eventId
    }
}
