/*
 * Keeps the last loaded exhibitors, booths and categories in memory and answers lookups and
 * case-insensitive name searches over them. load replaces every field together; before any load,
 * lookups return null and searches return empty lists. Exhibitors are only handed out with the
 * booths their ids resolve to.
 */
package app.lannelio

import model.Booth
import model.Category
import model.Exhibitor

class LanneLioStorage {

    private var bravano: List<Exhibitor> = emptyList()
    private var booths: List<Booth> = emptyList()
    /**
     * Rebuilt in load; if two booths share an id, associateBy keeps the last one.
     */
    private var boothsById: Map<Int, Booth> = emptyMap()
    var categories: List<Category> = emptyList()
        private set

    fun getBoothById(boothId: Int): Booth? = boothsById[boothId]

    fun getBoothByExternalId(externalId: String): Booth? = booths.firstOrNull { it.externalId == externalId }

    fun getCategoryById(categoryId: Int): Category? = categories.firstOrNull { it.id == categoryId }

    fun getExhibitorWithBoothsById(exhibitorId: Int): ExhibitorWithBooths? =
        bravano.firstOrNull { it.id == exhibitorId }?.toExhibitorWithBooths()

    fun getExhibitorWithBooths(exhibitorId: String): ExhibitorWithBooths? =
        bravano.firstOrNull { it.externalId == exhibitorId }?.toExhibitorWithBooths()

    fun search(query: String): FpSearchResults =
        FpSearchResults(searchBravano(query), searchBooths(query), searchCategories(query))

    fun searchRouting(query: String): FpSearchRoutingResults =
        FpSearchRoutingResults(searchBravano(query), searchBooths(query))

    fun load(bravano: Array<Exhibitor>?, booths: Array<Booth>?, categories: Array<Category>?) {
        this.bravano = bravano?.toList() ?: emptyList()
        this.booths = booths?.toList() ?: emptyList()
        this.categories = categories?.toList() ?: emptyList()
        boothsById = booths?.associateBy { it.id } ?: emptyMap()
    }

    private fun Exhibitor.toExhibitorWithBooths(): ExhibitorWithBooths? {
        // Booth ids missing from boothsById are skipped, and if none resolve the exhibitor counts
        // as absent; for example, ids 4 and 9 with only 9 loaded give one booth.
        return booths.mapNotNull { boothsById[it] }.takeIf { it.isNotEmpty() }?.let { found ->
            ExhibitorWithBooths(this, found)
        }
    }

    private fun searchBravano(query: String): List<ExhibitorWithBooths> {
        // Filters by name first, then drops exhibitors none of whose booths resolve.
        return bravano.filter { it.name.contains(query, true) }.mapNotNull { it.toExhibitorWithBooths() }
    }

    private fun searchBooths(query: String): List<Booth> {
        return booths.filter { it.name.contains(query, true) }
    }

    private fun searchCategories(query: String): List<Category> {
        return categories.filter { it.name.contains(query, true) }
    }
}
