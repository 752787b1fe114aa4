package app.event

/** An event's full detail, as EventConverter builds it. Further members come in with their converter. */
data class EventDomainData(
    val id: String,
    val title: String,
)
