package com.dravono.apps.maps

import am.PositionProvider
import am.PositionSource

/**
 * What the venue map's view model is made for: the venue, the event, the title, the place to focus
 * first ([positioningSource]) and the event's positioning service, if it has one.
 */
data class BaseProfileFragment(
    val venueId: String,
    val eventId: String,
    val venueName: String?,
    val positioningSource: PositionSource?,
    val positionProvider: PositionProvider?,
)
