/*
 * Pairs an event's domain data with its Event2 record.
 */
package app.event

import app.event.dao.Event2

class EventDomainPair(
    val eventDomainData: EventDomainData,
    val event: Event2
)
