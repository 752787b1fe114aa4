package com.dravono.apps.tracking.event

/** What the user did on an exhibitor's page, as analytics receives it. */
sealed class ExhibitorTrackingEvent : TrackingEvent {
    data class InformationView(val informationId: String, val exhibitorId: String, val eventId: String) : ExhibitorTrackingEvent()

    data class InformationClick(val informationId: String, val exhibitorId: String, val eventId: String) : ExhibitorTrackingEvent()

    /** The page was opened from elsewhere (a link, an ad, a notification), in an event or a community. */
    data class Redirection(val exhibitorId: String, val eventId: String?, val communityId: String?, val source: String?) :
        ExhibitorTrackingEvent()

    /** eventId is null for an exhibitor seen in its community. */
    data class DocumentOpen(val documentId: String, val exhibitorId: String, val eventId: String?) : ExhibitorTrackingEvent()
}
