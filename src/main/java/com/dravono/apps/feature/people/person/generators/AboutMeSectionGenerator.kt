/*
 * Builds the About me section only when it has content: a non-blank biography or at least one
 * field without a section. Otherwise it returns null.
 */
package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.people.person.AboutMeSection
import jalritec.CustomField
import kotlinx.collections.immutable.toImmutableList

class AboutMeSectionGenerator @Inject constructor() {
    fun createAboutMeSection(
        fieldsWithoutSection: List<CustomField>,
        biography: String?,
        isEditable: Boolean
    ): AboutMeSection? {

        return if (biography.nullIfBlank() != null || fieldsWithoutSection.isNotEmpty()) {
            // Blank parts become null. For example, biography "  " with one field gives a section
            // with a null biography and that single field.
            AboutMeSection(biography.nullIfBlank(), fieldsWithoutSection.nullIfEmptyCollection()?.toImmutableList(), isEditable)
        } else null
    }
}
