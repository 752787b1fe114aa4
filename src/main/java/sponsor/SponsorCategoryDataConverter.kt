/*
 * Copies an event query's sponsor category (its id, its name, and each sponsor's id and name) into
 * SponsorCategoryData, keeping the sponsors' order.
 */
package sponsor

import com.dravono.apps.android.coreapi.EventQuery

class SponsorCategoryDataConverter {
    fun convert(category: EventQuery.SponsorsByCategory): SponsorCategoryData =
        SponsorCategoryData(
            id = category.id,
            name = category.name,
            sponsors = category.sponsors.map { SponsorData(it.id, it.name) },
        )
}
