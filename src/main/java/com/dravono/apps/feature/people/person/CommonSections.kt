package com.dravono.apps.feature.people.person

/**
 * The key of the cached qualification answers: one event and one connection.
 */
internal data class CommonSections(
    val eventId: String,
    val connectionId: String,
)
