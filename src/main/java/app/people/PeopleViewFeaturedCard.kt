package app.people

import app.customfields2.CustomField
import p20.c_2

data class PeopleViewFeaturedCard(
    val biography: String?,
    val customFields: c_2<CustomField>,
    val memberOfExhibitor: c_2<ExhibitorMinimalInfo>,
    val commonConnections: c_2<CommonConnection>,
    val commonConnectionsCount: Int
) {
    /**
     * A blank biography counts as none, and connections are judged by commonConnectionsCount, not
     * the commonConnections list.
     */
    fun hasContent(): Boolean {
        return !biography.isNullOrBlank() || customFields.isNotEmpty() || memberOfExhibitor.isNotEmpty() || commonConnectionsCount != 0
    }
}
