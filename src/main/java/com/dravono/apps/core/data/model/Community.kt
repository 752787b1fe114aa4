package com.dravono.apps.core.data.model

/**
 * The community that the app's configuration launches straight into, with its number of events.
 */
data class Community(
    val id: String,
    val eventsCount: Int,
)
