package com.dravono.apps.feature.community.event.details

import event.Event
import app.event.EventDomainData
import eventview.EventViewDetails

class LastEventAccess(
    val lastEventData: EventDomainData
) {

    /**
     * Throws IllegalArgumentException if the stored data has no event.
     */
    val lastEvent: Event
        get() = requireNotNull(lastEventData.event)

    /**
     * The list is filtered again on each read.
     */
    val linkedItems: List<EventViewDetails>
        get() = lastEventData.eventViews
            .filterIsInstance<EventViewDetails>()
}
