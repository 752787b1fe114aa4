package sponsor

/** One category of an event's sponsors, with its sponsors in the API's order. */
data class SponsorCategoryData(
    val id: String,
    val name: String,
    val sponsors: List<SponsorData>,
) {
    /** The category's sponsors are the event's exhibitors: each opens its exhibitor page. */
    val items: List<SponsorItem>
        get() = sponsors.map { SponsorWithLink(exhibitor = it, link = it.id) }
}

data class SponsorData(
    val id: String,
    val name: String,
)
