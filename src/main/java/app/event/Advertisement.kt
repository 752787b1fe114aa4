package app.event

/** An advertisement banner of an event: its image, and where a tap leads. */
sealed class Advertisement {
    abstract val id: String
    abstract val imageUrl: String
}

data class ExhibitorAdvertisement(
    override val id: String,
    override val imageUrl: String,
    val exhibitorId: String,
) : Advertisement()

data class RedirectAdvertisement(
    override val id: String,
    override val imageUrl: String,
    val redirectUrl: String,
) : Advertisement()
