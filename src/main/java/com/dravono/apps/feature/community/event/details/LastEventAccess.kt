/*
 * Wraps an event's domain data and, on every read, returns only those of its views that are
 * EventViewDetails.
 */
package com.dravono.apps.feature.community.event.details

import app.event.EventDomainData
import eventview.EventViewDetails

class LastEventAccess(
    val lastEventData: EventDomainData
) {

    val linkedItems: List<EventViewDetails>
        get() = lastEventData.views
            .filterIsInstance<EventViewDetails>()
}
