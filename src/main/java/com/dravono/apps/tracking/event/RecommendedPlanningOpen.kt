package com.dravono.apps.tracking.event

/** A session was opened from an agenda's list, with the other sessions the list showed, in an event or a community. */
sealed class RecommendedPlanningOpen : TrackingEvent {
    data class Event(val eventId: String, val sessionId: String, val otherSessionIds: List<String>) : RecommendedPlanningOpen()

    data class Community(val communityId: String, val sessionId: String, val otherSessionIds: List<String>) : RecommendedPlanningOpen()
}
