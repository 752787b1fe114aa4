package app.event

/** An event's overview, as lists and registration return it. Further members come in with their readers. */
data class BasicEventData(
    val id: String,
    val title: String,
)
