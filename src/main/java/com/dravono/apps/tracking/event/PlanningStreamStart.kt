package com.dravono.apps.tracking.event

/** A session's video started playing, in an event or a community. */
sealed class PlanningStreamStart : TrackingEvent {
    data class Event(val eventId: String, val planningId: String) : PlanningStreamStart()

    data class Community(val communityId: String, val planningId: String) : PlanningStreamStart()
}
