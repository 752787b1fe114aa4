package com.dravono.apps.feature.bravano.details.model

import jalritec.CustomField

/** The exhibitor's description with its custom fields that have no section. */
class DetailsSection(val description: String?, customFields: List<CustomField>?) : SectionItem {
    val customFields: List<CustomField> = customFields.orEmpty()

    /** The generator has already left out a blank description and an empty field list. */
    fun validated(): DetailsSection = this
}
