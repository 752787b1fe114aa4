/*
 * Reports to analytics that a view was shown, with the view tagged by either a community id or an
 * event id. Each call sends exactly one event built from the two ids it receives.
 */
package com.dravono.apps.feature.community.event.details

import analytics.Analytics
import com.dravono.apps.tracking.event.EventViewShowEvent

class ViewShowTracker(
    private val analytics: Analytics
) {

    fun trackCommunityViewShown(viewId: String, communityId: String) {
        analytics.track(
            EventViewShowEvent.Community(
                communityId = communityId,
                viewId = viewId,
            )
        )
    }

    fun trackEventViewShown(viewId: String, eventId: String) {
        analytics.track(
            EventViewShowEvent.Event(
                eventId = eventId,
                viewId = viewId,
            )
        )
    }
}
