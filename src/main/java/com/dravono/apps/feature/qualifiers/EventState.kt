/*
 * Tells EventComponent to show an event's details or to hide them.
 */
package com.dravono.apps.feature.qualifiers

import eventinfo.EventItem

sealed class EventState {
    data class Show(val event: EventItem) : EventState()

    data object Hide : EventState()
}
