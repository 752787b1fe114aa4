package com.dravono.apps.tracking.event

/** A session's document was opened, in an event or a community. */
sealed class DocumentOpenEvent : TrackingEvent {
    data class Event(val documentId: String, val eventId: String, val planningId: String) : DocumentOpenEvent()

    data class Community(val documentId: String, val communityId: String, val planningId: String) : DocumentOpenEvent()
}
