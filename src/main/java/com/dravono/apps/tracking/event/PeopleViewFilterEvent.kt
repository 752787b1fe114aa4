package com.dravono.apps.tracking.event

/** A filter value was chosen in a people-list view, in an event or a community. */
sealed class PeopleViewFilterEvent : TrackingEvent {
    data class Event(val eventId: String, val viewId: String, val fieldValueId: String) : PeopleViewFilterEvent()

    data class Community(val communityId: String, val viewId: String, val fieldValueId: String) : PeopleViewFilterEvent()
}
