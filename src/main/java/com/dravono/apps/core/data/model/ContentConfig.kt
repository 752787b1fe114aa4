package com.dravono.apps.core.data.model

/**
 * The content an app is made for: a single community and, with it, a single event.
 */
data class ContentConfig(
    val community: Community?,
    val eventId: String?,
)
