/*
 * Turns planning screen actions into analytics events and sends them. Each public track method
 * calls one private builder and passes the result to analytics.track. The builder switches on the
 * context type, picks the community or event id, and builds the matching Community or Event
 * variant. Stream start, stream stop, document open and similar sessions take a SessionContext,
 * while search and filter take a ContentContext. No state is kept between calls.
 */
package app.planning.tracking

import analytics.Analytics
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.tracking.event.DocumentOpenEvent
import com.dravono.apps.tracking.event.PlanningStreamStart
import com.dravono.apps.tracking.event.PlanningStreamStop
import com.dravono.apps.tracking.event.PlanningViewSearch
import com.dravono.apps.tracking.event.PlanningsViewFilterEvent
import com.dravono.apps.tracking.event.SimilarSessionOpen

class PlanningTracker(private val analytics: Analytics) {

    /**
     * The when has no else branch, so it compiles only while Community and Event cover every
     * SessionContext. Adding a subtype means adding a branch to each builder here.
     */
    private fun buildStreamStart(context: SessionContext, sessionId: String): PlanningStreamStart =
        when (context) {
            is SessionContext.Community -> PlanningStreamStart.Community(context.communityId, sessionId)
            is SessionContext.Event -> PlanningStreamStart.Event(context.eventId, sessionId)
        }

    /**
     * The duration goes out as text with an ms suffix, so 1500 becomes "1500ms". The id passed
     * here is planningId, not a session id.
     */
    private fun buildStreamStop(context: SessionContext, planningId: String, durationInMs: Long): PlanningStreamStop =
        when (context) {
            is SessionContext.Community -> PlanningStreamStop.Community(context.communityId, planningId, "${durationInMs}ms")
            is SessionContext.Event -> PlanningStreamStop.Event(context.eventId, planningId, "${durationInMs}ms")
        }

    /**
     * Here the context id comes last in the constructor, unlike the stream builders, where it
     * comes first. Argument order differs for each event class and must follow its constructor.
     */
    private fun buildViewSearch(context: ContentContext, viewId: String, query: String): PlanningViewSearch =
        when (context) {
            is ContentContext.Community -> PlanningViewSearch.Community(viewId, query, context.communityId)
            is ContentContext.Event -> PlanningViewSearch.Event(viewId, query, context.eventId)
        }

    private fun buildFilterEvent(context: ContentContext, viewId: String, fieldValueId: String): PlanningsViewFilterEvent =
        when (context) {
            is ContentContext.Community -> PlanningsViewFilterEvent.Community(viewId, fieldValueId, context.communityId)
            is ContentContext.Event -> PlanningsViewFilterEvent.Event(viewId, fieldValueId, context.eventId)
        }

    /**
     * Document open puts the context id between documentId and programId.
     */
    private fun buildDocumentOpen(context: SessionContext, documentId: String, programId: String): DocumentOpenEvent =
        when (context) {
            is SessionContext.Community -> DocumentOpenEvent.Community(documentId, context.communityId, programId)
            is SessionContext.Event -> DocumentOpenEvent.Event(documentId, context.eventId, programId)
        }

    private fun buildSimilarOpen(context: SessionContext, sessionId: String, otherSessionIds: List<String>): SimilarSessionOpen =
        when (context) {
            is SessionContext.Community -> SimilarSessionOpen.Community(context.communityId, sessionId, otherSessionIds)
            is SessionContext.Event -> SimilarSessionOpen.Event(context.eventId, sessionId, otherSessionIds)
        }

    fun trackStreamStart(context: SessionContext, sessionId: String) {
        analytics.track(buildStreamStart(context, sessionId))
    }

    fun trackStreamStop(context: SessionContext, planningId: String, durationInMs: Long) {
        analytics.track(buildStreamStop(context, planningId, durationInMs))
    }

    fun trackDocumentOpen(context: SessionContext, documentId: String, programId: String) {
        analytics.track(buildDocumentOpen(context, documentId, programId))
    }

    fun trackViewSearch(contentContext: ContentContext, viewId: String, query: String) {
        analytics.track(buildViewSearch(contentContext, viewId, query))
    }

    fun trackViewFilter(contentContext: ContentContext, viewId: String, fieldValueId: String) {
        analytics.track(buildFilterEvent(contentContext, viewId, fieldValueId))
    }

    /**
     * otherSessionIds is not checked here, so an empty list is still tracked.
     */
    fun trackSimilarOpen(context: SessionContext, sessionId: String, otherSessionIds: List<String>) {
        analytics.track(buildSimilarOpen(context, sessionId, otherSessionIds))
    }
}
