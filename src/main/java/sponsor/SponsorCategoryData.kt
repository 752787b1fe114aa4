package sponsor

/** One category of an event's sponsors, with its sponsors in the API's order. */
data class SponsorCategoryData(
    val id: String,
    val name: String,
    val sponsors: List<SponsorData>,
)

data class SponsorData(
    val id: String,
    val name: String,
)
