package app.customfields2

import jalritec.CustomField
import kotlinx.collections.immutable.ImmutableList

/** One titled card of custom fields on a page, with whether its owner may edit them. */
data class CustomFieldData(
    val section: EditSection,
    val fields: ImmutableList<CustomField>,
    val isEditable: Boolean,
)
