package com.dravono.apps.tracking.event

/** A session's video stopped, with how long it was watched, in an event or a community. */
sealed class PlanningStreamStop : TrackingEvent {
    data class Event(val eventId: String, val planningId: String, val duration: String) : PlanningStreamStop()

    data class Community(val communityId: String, val planningId: String, val duration: String) : PlanningStreamStop()
}
