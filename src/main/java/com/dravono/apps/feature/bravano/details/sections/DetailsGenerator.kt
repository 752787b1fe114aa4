/*
 * Builds the details section from the exhibitor's description and its custom fields, taken from
 * event info or from the standalone exhibitor depending on the subtype.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.bravano.details.model.DetailsSection
import app.customfields.CustomFieldsWithoutSectionGenerator
import app.exhibitor.Exhibitor

class DetailsGenerator(private val customFieldsWithoutSectionGenerator: CustomFieldsWithoutSectionGenerator) {

    fun generate(exhibitor: Exhibitor): DetailsSection {
        // Event bravano take custom fields from their event info; standalone bravano hold
        // them directly.
        val customFields = when (exhibitor) {
            is Exhibitor.EventExhibitor -> exhibitor.eventInfo.customFields
            is Exhibitor.StandaloneExhibitor -> exhibitor.customFields
        }
        // The return type is non-null, so callers always get a section, after validated() is
        // applied; the custom fields go through the without-section generator before the empty
        // check.
        return DetailsSection(
            description = exhibitor.info.description.nullIfBlank(),
            customFields = customFields.let { customFieldsWithoutSectionGenerator.generate(it).nullIfEmptyCollection() },
        ).validated()
    }
}
