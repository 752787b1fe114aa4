package app.lannelio

import com.dravono.apps.maps.lannelio.routing.SearchTarget.NamedTarget

/**
 * Parameters typed Int are LanneLio ids. The String parameters of the two external lookups are
 * external ids.
 */
interface LanneLioRepository {

    fun search(query: String): LanneLioSearchResults

    fun searchRouting(query: String): RoutingSearchResults

    fun getBoothById(boothLanneLioId: Int): NamedTarget.BoothTarget?

    fun getBoothByExternalId(boothExternalId: String): NamedTarget.BoothTarget?

    fun getExhibitorRoute(exhibitorId: String, boothId: String): NamedTarget.ExhibitorBoothTarget?

    fun getExhibitorRouteByIds(exhibitorLanneLioId: Int, boothLanneLioId: Int): NamedTarget.ExhibitorBoothTarget?

    fun getExhibitorById(exhibitorLanneLioId: Int): LanneLioExhibitor?

    val categories: List<LanneLioCategory>

    /**
     * Returns null when no category has this id.
     */
    fun getCategory(categoryId: Int): LanneLioCategory?
}
