/*
 * Groups the extra details for a person's featured card; hasContent reports whether any section
 * has something to show.
 */
package app.people

import app.customfields2.CustomField
import kotlinx.collections.immutable.ImmutableList

data class PeopleViewFeaturedCard(
    val biography: String?,
    val customFields: ImmutableList<CustomField>,
    val memberOfExhibitor: ImmutableList<ExhibitorMinimalInfo>,
    val commonConnections: ImmutableList<CommonConnection>,
    val commonConnectionsCount: Int
) {
    /**
     * Checks commonConnectionsCount rather than the commonConnections list, so any non-zero count
     * counts as content.
     */
    fun hasContent(): Boolean {
        return !biography.isNullOrBlank() || customFields.isNotEmpty() || memberOfExhibitor.isNotEmpty() || commonConnectionsCount != 0
    }
}
