package com.dravono.apps.tracking.event

/** A view of a community or an event was opened from its menu. */
sealed class EventViewShowEvent : TrackingEvent {
    data class Community(val communityId: String, val viewId: String) : EventViewShowEvent()

    data class Event(val eventId: String, val viewId: String) : EventViewShowEvent()
}
