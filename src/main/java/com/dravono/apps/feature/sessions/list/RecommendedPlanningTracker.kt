/*
 * Sends an analytics event when a recommended planning opens, choosing the event type by the
 * content context's kind.
 */
package com.dravono.apps.feature.sessions.list

import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.tracking.event.RecommendedPlanningOpen
import analytics.Analytics
import javax.inject.Inject

class RecommendedPlanningTracker @Inject constructor(private val analytics: Analytics) {

    private fun ContentContext.toPlanningOpen(
        sessionId: String,
        otherSessionIds: List<String>
    ): RecommendedPlanningOpen {
        // As a value-returning when with no else, it compiles only if these two cases cover
        // ContentContext. Each case carries its own id along with the session ids.
        return when (this) {
            is ContentContext.Community -> {
                RecommendedPlanningOpen.Community(
                    communityId = communityId,
                    sessionId = sessionId,
                    otherSessionIds = otherSessionIds
                )
            }
            is ContentContext.Event -> {
                RecommendedPlanningOpen.Event(
                    eventId = eventId,
                    sessionId = sessionId,
                    otherSessionIds = otherSessionIds
                )
            }
        }
    }

    fun trackOpen(
        contentContext: ContentContext,
        sessionId: String,
        otherSessionIds: List<String>
    ) {
        // Builds the event and hands it to analytics in a single call.
        analytics.track(contentContext.toPlanningOpen(sessionId, otherSessionIds))
    }
}
