/*
 * Converts RoutingSearchResults into a single flat list of SearchLocationWrapper entries, each
 * wrapping a SearchResult. combineResults is the only public entry point: it maps the exhibitor
 * booth targets and the plain booth targets separately, then concatenates the two lists.
 */
package com.dravono.apps.maps.lannelio.routing

import app.lannelio.RoutingSearchResults

class SearchResultsMapper {
    /**
     * For plain booths, the target's name fills both the display name and the booth field.
     */
    private fun mapBooths(booths: List<SearchTarget.NamedTarget.BoothTarget>): List<SearchLocation.SearchLocationWrapper> {
        return booths.map {
            SearchLocation.SearchLocationWrapper(
                SearchResult.NamedBooth(
                    name = it.name,
                    boothId = it.boothId,
                    booth = it.name
                )
            )
        }
    }
    /**
     * The display name joins the exhibitor name and the booth name with a comma, so "Acme" and
     * "B12" give "Acme, B12", while booth keeps just "B12".
     */
    private fun mapBravano(bravano: List<SearchTarget.NamedTarget.ExhibitorBoothTarget>): List<SearchLocation.SearchLocationWrapper> {
        return bravano.map {
            SearchLocation.SearchLocationWrapper(
                SearchResult.ExhibitorBooth(
                    exhibitorId = it.exhibitorId,
                    name = it.exhibitorName + ", " + it.name,
                    boothId = it.boothId,
                    booth = it.name
                )
            )
        }
    }

    // Exhibitor entries come first, followed by plain booths
    fun combineResults(results: RoutingSearchResults): List<SearchLocation.SearchLocationWrapper> {
        // Empty input lists contribute no entries, and map keeps the source order within each
        // group.
        return mapBravano(results.bravano) + mapBooths(results.booths)
    }
}
