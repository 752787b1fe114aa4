package positioning

/** The indoor-positioning service a map view uses, with its credentials (PelveVik). */
data class PositionProvider(
    val appKey: String,
    val token: String,
    val secret: String,
)
