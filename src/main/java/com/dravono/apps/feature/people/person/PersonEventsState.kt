/*
 * Models a person's events as Unknown at first, and later as either NoEvents or WithEvents with
 * the event list.
 */
package com.dravono.apps.feature.people.person

import app.event.BasicEventData

sealed class PersonEventsState {
    data object Unknown : PersonEventsState()
    sealed class EventsState: PersonEventsState() {
        data object NoEvents : EventsState()
        data class WithEvents(val events: List<BasicEventData>) : EventsState()
    }
}
