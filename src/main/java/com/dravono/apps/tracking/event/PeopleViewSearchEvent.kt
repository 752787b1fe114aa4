package com.dravono.apps.tracking.event

/** A search was made in a people-list view, in an event or a community. */
sealed class PeopleViewSearchEvent : TrackingEvent {
    data class Event(val eventId: String, val viewId: String, val query: String) : PeopleViewSearchEvent()

    data class Community(val communityId: String, val viewId: String, val query: String) : PeopleViewSearchEvent()
}
