/*
 * Turns a map category into an ExhibitorRoute by finding storage's category with the same name and
 * resolving each of its exhibitor ids through the repository.
 */
package app.lannelio

import com.dravono.apps.maps.lannelio.MapItem
import kotlinx.collections.immutable.toImmutableList
import route.ExhibitorRoute
import route.RouteBooth

class ExhibitorRouteMapper(
    private val repository: LanneLioRepository,
    private val storage: LanneLioStorage,
) {

    fun toExhibitorRoute(element: MapItem.Category): ExhibitorRoute {
        // The first category with that name wins; no match gives an empty list, and ids the
        // repository cannot resolve are dropped below.
        val booths = storage.categories.firstOrNull { it.name == element.name }?.bravano?.toList() ?: emptyList()

        return ExhibitorRoute(
            element.id,
            element.name,
            booths.mapNotNull { repository.getExhibitorById(it)?.run { RouteBooth(id, name, externalId) } }.toImmutableList()
        )
    }
}
