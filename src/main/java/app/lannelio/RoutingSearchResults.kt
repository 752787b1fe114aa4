package app.lannelio

import com.dravono.apps.maps.lannelio.routing.SearchTarget.NamedTarget

/**
 * bravano holds one entry per exhibitor–booth pair, not one per exhibitor.
 */
data class RoutingSearchResults(val bravano: List<NamedTarget.ExhibitorBoothTarget>, val booths: List<NamedTarget.BoothTarget>)
