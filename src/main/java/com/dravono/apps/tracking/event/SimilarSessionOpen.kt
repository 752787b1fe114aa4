package com.dravono.apps.tracking.event

/** A session was opened from another's similar sessions, in an event or a community. */
sealed class SimilarSessionOpen : TrackingEvent {
    data class Event(val eventId: String, val planningId: String, val similarPlanningIds: List<String>) : SimilarSessionOpen()

    data class Community(val communityId: String, val planningId: String, val similarPlanningIds: List<String>) : SimilarSessionOpen()
}
