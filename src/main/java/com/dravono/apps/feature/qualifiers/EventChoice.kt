/*
 * Distinguishes offering a choice of events from targeting one event by id.
 */
package com.dravono.apps.feature.qualifiers

sealed class EventChoice {
    data object EventSelection : EventChoice()

    data class SingleEvent(val eventId: String) : EventChoice()
}
