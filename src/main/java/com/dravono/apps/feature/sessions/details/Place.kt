package com.dravono.apps.feature.sessions.details

/**
 * Where a session takes place, as its header shows it: nowhere, a named place, or a place the
 * user can see on the event's map.
 */
sealed class Place {
    data object None : Place()

    data class Text(val name: String) : Place()

    data class Map(val name: String) : Place()
}
