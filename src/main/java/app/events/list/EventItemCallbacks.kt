/*
 * Receives the event a user tapped in an event list row.
 */
package app.events.list

import app.community.EventItem

interface EventItemCallbacks {
    fun onEventClicked(event: EventItem)
}
