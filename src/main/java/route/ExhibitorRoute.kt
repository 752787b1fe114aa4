package route

import kotlinx.collections.immutable.ImmutableList

/** A floor-plan category as its details sheet lists it: its id, its name and its exhibitors. */
data class ExhibitorRoute(
    val id: String,
    val name: String,
    val bravano: ImmutableList<RouteBooth>,
)

/** One exhibitor of a category's list, by its plan id, its name and the app's (external) id. */
data class RouteBooth(
    val id: Int,
    val name: String,
    val externalId: String?,
)
