package com.dravono.apps.tracking.event

/** A filter value was chosen in an exhibitor list view, in an event or a community. */
sealed class BravanoViewFilterEvent : TrackingEvent {
    data class Event(val eventId: String, val viewId: String, val fieldValueId: String) : BravanoViewFilterEvent()

    data class Community(val communityId: String, val viewId: String, val fieldValueId: String) : BravanoViewFilterEvent()
}
