package mapdetails

import kotlinx.collections.immutable.ImmutableList
import route.RouteBooth

/** Which exhibitor, in which event: a bookmark answer is matched to a card by both. */
data class ExhibitorKey(
    val id: String,
    val eventId: String?,
)

/** One of an exhibitor's custom attributes, as a label and its value. */
data class Attribute(
    val key: String,
    val value: String,
)

/**
 * An exhibitor's card on a map: its name, attributes, floor text, logo, description and website,
 * and its bookmark (null when the user can't bookmark it). booths are the exhibitor's stands on the
 * floor plan when known, for the route to one of them.
 */
data class ExhibitorDetails(
    val exhibitorKey: ExhibitorKey,
    val name: String,
    val attributes: ImmutableList<Attribute>?,
    val locationsBuilding: String,
    val logoUrl: String?,
    val description: String?,
    val websiteUrl: String?,
    val isBookmarked: Boolean?,
    val booths: ImmutableList<RouteBooth>? = null,
)

/** One exhibitor of a location's card. */
data class LocationExhibitor(
    val exhibitorKey: ExhibitorKey,
    val logoUrl: String?,
    val websiteUrl: String?,
    val shortDescription: String?,
)

/** A venue location's card: its name, id, description and the exhibitors found there. */
data class LocationDetails(
    val name: String,
    val id: String,
    val description: String?,
    val bravano: ImmutableList<LocationExhibitor>,
)
