/*
 * Turns each filter pick or search in a people view into an event of the matching context type,
 * event or community. The event carries that context's id, the view id and the value, and goes to
 * Analytics.track.
 */
package com.dravono.apps.feature.people.list

import analytics.Analytics
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.tracking.event.PeopleViewFilterEvent
import com.dravono.apps.tracking.event.PeopleViewSearchEvent

/** Reports the filters chosen and the searches made in a people-list view. */
class PeopleViewAnalytics(private val analytics: Analytics) {
    fun trackFilterSelected(contentContext: ContentContext, viewId: String, fieldValueId: String) {
        // The when is used as a value with no else, so it compiles only while it covers every
        // ContentContext subtype. Adding a subtype forces a new case here.
        analytics.track(
            when (contentContext) {
                is ContentContext.Event -> PeopleViewFilterEvent.Event(contentContext.eventId, viewId, fieldValueId)
                is ContentContext.Community -> PeopleViewFilterEvent.Community(contentContext.communityId, viewId, fieldValueId)
            },
        )
    }

    fun trackSearchQuery(contentContext: ContentContext, viewId: String, query: String) {
        analytics.track(
            when (contentContext) {
                is ContentContext.Event -> PeopleViewSearchEvent.Event(contentContext.eventId, viewId, query)
                is ContentContext.Community -> PeopleViewSearchEvent.Community(contentContext.communityId, viewId, query)
            },
        )
    }
}
