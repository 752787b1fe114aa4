/*
 * Turns page actions into ExhibitorTrackingEvent values and passes them to Analytics.track; each
 * method sends at most one event and returns nothing.
 */
package com.dravono.apps.feature.bravano.details

import analytics.Analytics
import app.exhibitor.Exhibitor
import com.dravono.apps.tracking.event.ExhibitorTrackingEvent
import javax.inject.Inject

/** Reports what the user does on an exhibitor's page. */
class EventAnalytics @Inject constructor(private val analytics: Analytics) {

    fun trackInformationView(informationId: String, exhibitorId: String, eventId: String) {
        analytics.track(ExhibitorTrackingEvent.InformationView(informationId, exhibitorId, eventId))
    }

    fun trackInformationClick(informationId: String, exhibitorId: String, eventId: String) {
        analytics.track(ExhibitorTrackingEvent.InformationClick(informationId, exhibitorId, eventId))
    }

    fun trackRedirection(context: ExhibitorCarouselContext, exhibitorId: String, source: String?) {
        // An event context fills the event id and leaves the community id null; a community
        // context does the reverse, so exactly one of the two is set.
        analytics.track(
            when (context) {
                is ExhibitorCarouselContext.Event -> ExhibitorTrackingEvent.Redirection(exhibitorId, context.eventId, null, source)
                is ExhibitorCarouselContext.Community -> ExhibitorTrackingEvent.Redirection(exhibitorId, null, context.communityId, source)
            },
        )
    }

    /** Nothing is reported before the exhibitor is loaded. */
    fun trackDocumentOpen(exhibitor: Exhibitor?, documentId: String) {
        // For an exhibitor that is not an EventExhibitor, the event id is sent as null.
        val eventId = (exhibitor as? Exhibitor.EventExhibitor)?.eventId
        exhibitor?.let { analytics.track(ExhibitorTrackingEvent.DocumentOpen(documentId, it.basic.id, eventId)) }
    }
}
