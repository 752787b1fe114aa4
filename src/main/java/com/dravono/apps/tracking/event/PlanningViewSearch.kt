package com.dravono.apps.tracking.event

/** A session list view was searched, in an event or a community. */
sealed class PlanningViewSearch : TrackingEvent {
    data class Event(val viewId: String, val query: String, val eventId: String) : PlanningViewSearch()

    data class Community(val viewId: String, val query: String, val communityId: String) : PlanningViewSearch()
}
