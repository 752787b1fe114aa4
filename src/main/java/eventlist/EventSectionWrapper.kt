/*
 * Wraps an event as a list row whose id is the event's own id.
 */
package eventlist

import app.community.EventItem

internal data class EventSectionWrapper(val wrapped: EventItem) : EventListItem() {

    override val id: String
        get() = wrapped.id
}
