package com.dravono.apps.tracking.event

/** An exhibitor list view was searched, in an event or a community. */
sealed class BravanoViewSearchEvent : TrackingEvent {
    data class Event(val eventId: String, val viewId: String, val query: String) : BravanoViewSearchEvent()

    data class Community(val communityId: String, val viewId: String, val query: String) : BravanoViewSearchEvent()
}
