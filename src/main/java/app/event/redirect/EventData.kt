package app.event.redirect

/** The event a view or a link is resolved against. */
data class EventData(
    val eventId: String,
    val eventName: String,
    val eventSlug: String,
)
