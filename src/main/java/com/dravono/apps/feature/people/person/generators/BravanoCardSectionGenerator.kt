/*
 * Turns a person's exhibitor references into an exhibitor list section with a title from a string
 * resource. Each ref is mapped through ExhibitorMapper and list order is kept.
 */
package com.dravono.apps.feature.people.person.generators

import android.content.res.Resources
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.person.BravanoSection
import exhibitor.ExhibitorMapper
import app.exhibitor.list.ExhibitorListSection
import app.exhibitor.ExhibitorRef

class BravanoCardSectionGenerator(
    private val exhibitorSummaryDomainToUiConverter: ExhibitorMapper,
    private val resources: Resources
) {
    /**
     * An empty list gives null, so no section is built. The count is the number of mapped items,
     * e.g. 3 refs give totalCount 3.
     */
    fun createBravanoSection(bravano: List<ExhibitorRef>): BravanoSection? {
        val exhibitorSummaries =
            bravano.map(exhibitorSummaryDomainToUiConverter::toExhibitor)
                .nullIfEmptyCollection()
        return if (exhibitorSummaries != null) {
            // Wraps the generic ExhibitorListSection. totalCount is taken from the items
            // themselves, so it always matches the number of items shown.
            BravanoSection(
                wrapped = ExhibitorListSection(
                    title = resources.getString(PeopleRes.bravano),
                    items = exhibitorSummaries,
                    totalCount = exhibitorSummaries.size,
                ),
            )
        } else null
    }
}
