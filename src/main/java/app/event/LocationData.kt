package app.event

/** A venue location of an event: its name, its description and the exhibitors found there. */
data class LocationData(
    val id: String,
    val name: String,
    val description: String?,
    val bravano: List<LocationExhibitorData>,
)

/** An exhibitor at a location: its id, logo, website and short description. */
data class LocationExhibitorData(
    val id: String,
    val logoUrl: String?,
    val websiteUrl: String?,
    val description: String?,
)
