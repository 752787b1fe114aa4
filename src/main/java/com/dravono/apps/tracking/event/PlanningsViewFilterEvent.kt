package com.dravono.apps.tracking.event

/** A filter value was chosen in a session list view, in an event or a community. */
sealed class PlanningsViewFilterEvent : TrackingEvent {
    data class Event(val viewId: String, val fieldValueId: String, val eventId: String) : PlanningsViewFilterEvent()

    data class Community(val viewId: String, val fieldValueId: String, val communityId: String) : PlanningsViewFilterEvent()
}
