/*
 * Answers each repository call by delegating to LanneLioStorage and converting the storage models
 * it returns with private extension mappers. Lookups pass a null result straight through. search
 * and searchRouting reshape storage's result lists. Exhibitor routes come from pairing an
 * exhibitor with one of its resolved booths.
 */
package app.lannelio

import com.dravono.apps.maps.lannelio.routing.SearchTarget.NamedTarget
import model.Booth
import model.Category
import model.Exhibitor

/**
 * Holds no state of its own, so every call reflects the last LanneLioStorage.load. Storage models
 * are mapped to routing targets or to plain LanneLio data classes.
 */
class LanneLioRepositoryImpl(private val storage: LanneLioStorage) : LanneLioRepository {

    /**
     * Storage scans booths in order, so the first booth with that external id wins.
     */
    override fun getBoothByExternalId(boothExternalId: String): NamedTarget.BoothTarget? =
        storage.getBoothByExternalId(boothExternalId)?.toBoothRoute()

    override fun getCategory(categoryId: Int): LanneLioCategory? = storage.getCategoryById(categoryId)?.toLanneLioCategory()

    /**
     * Finds the exhibitor by external id, then the first of its resolved booths whose external id
     * equals boothId; if either is missing, the result is null.
     */
    override fun getExhibitorRoute(exhibitorId: String, boothId: String): NamedTarget.ExhibitorBoothTarget? {
        return storage.getExhibitorWithBooths(exhibitorId)?.let { exhibitorWithBooth ->
            exhibitorWithBooth.booths.firstOrNull { it.externalId == boothId }
                ?.let { exhibitorWithBooth.exhibitor.toExhibitorRoute(it) }
        }
    }

    override fun searchRouting(query: String): RoutingSearchResults {
        // Expands each exhibitor into one target per resolved booth, so an exhibitor with booths 3
        // and 7 yields two entries.
        return storage.searchRouting(query).let { (bravano, booths) ->
            RoutingSearchResults(
                bravano.flatMap { withBooths -> withBooths.booths.map { withBooths.exhibitor.toExhibitorRoute(it) } },
                booths.map { booth -> booth.toBoothRoute() },
            )
        }
    }

    /**
     * Rebuilt from the current storage categories on every read, so each access returns a new
     * list.
     */
    override val categories get() = storage.categories.map { it.toLanneLioCategory() }

    override fun getBoothById(boothLanneLioId: Int): NamedTarget.BoothTarget? = storage.getBoothById(boothLanneLioId)?.toBoothRoute()

    override fun search(query: String): LanneLioSearchResults {
        // Each matched exhibitor keeps only its Exhibitor and loses its resolved booths, and
        // category exhibitor ids are not resolved.
        return storage.search(query).let { fpSearch ->
            LanneLioSearchResults(
                fpSearch.bravano.map { it.exhibitor.toLanneLioExhibitor() },
                fpSearch.booths.map { it.toLanneLioBooth() },
                fpSearch.categories.map { it.toLanneLioCategory() },
            )
        }
    }

    /**
     * Same as getExhibitorRoute, but matches on LanneLio ids instead of external ids.
     */
    override fun getExhibitorRouteByIds(exhibitorLanneLioId: Int, boothLanneLioId: Int): NamedTarget.ExhibitorBoothTarget? {
        return storage.getExhibitorWithBoothsById(exhibitorLanneLioId)?.let { exhibitorWithBooth ->
            exhibitorWithBooth.booths.firstOrNull { it.id == boothLanneLioId }
                ?.let { exhibitorWithBooth.exhibitor.toExhibitorRoute(it) }
        }
    }

    /**
     * Also null when none of the exhibitor's booths resolve, because storage hides such
     * bravano.
     */
    override fun getExhibitorById(exhibitorLanneLioId: Int): LanneLioExhibitor? =
        storage.getExhibitorWithBoothsById(exhibitorLanneLioId)?.exhibitor?.toLanneLioExhibitor()

    private fun Exhibitor.toLanneLioExhibitor(): LanneLioExhibitor {
        return LanneLioExhibitor(id, name, externalId)
    }

    private fun Booth.toLanneLioBooth(): LanneLioBooth {
        return LanneLioBooth(id, name, externalId)
    }

    private fun Category.toLanneLioCategory(): LanneLioCategory {
        return LanneLioCategory(id, name, bravano.toList())
    }

    /**
     * Only id and name are carried over, and the booth's externalId is dropped.
     */
    private fun Booth.toBoothRoute(): NamedTarget.BoothTarget {
        return NamedTarget.BoothTarget(id, name)
    }

    /**
     * Carries the LanneLio ids of both the exhibitor and the booth, not their external ids.
     */
    private fun Exhibitor.toExhibitorRoute(booth: Booth): NamedTarget.ExhibitorBoothTarget {
        return NamedTarget.ExhibitorBoothTarget(id, name, booth.id, booth.name)
    }
}
