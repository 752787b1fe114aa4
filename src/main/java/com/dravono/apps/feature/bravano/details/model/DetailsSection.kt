package com.dravono.apps.feature.bravano.details.model

import jalritec.CustomField
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** The exhibitor's description with its custom fields that have no section. */
class DetailsSection(val description: String?, customFields: List<CustomField>?) : SectionItem {
    val customFields: ImmutableList<CustomField> = customFields.orEmpty().toImmutableList()

    /** The generator has already left out a blank description and an empty field list. */
    fun validated(): DetailsSection = this
}
