package com.dravono.apps.tracking.event

/** A person's profile was shown, in a community's or an event's context. */
sealed class PersonShowEvent : TrackingEvent {
    data class Community(val communityId: String, val userId: String) : PersonShowEvent()

    data class Event(val eventId: String, val userId: String) : PersonShowEvent()
}
