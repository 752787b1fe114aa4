/*
 * Wraps each group returned by the custom-fields section generator in its own CustomFieldSection,
 * keeping that generator's order; an empty result gives an empty list.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.feature.bravano.details.model.CustomFieldSection
import app.customfields.CustomFieldsSectionGenerator
import fielddata.CustomField2

class ExhibitorFieldsGenerator(private val customFieldsSectionGenerator: CustomFieldsSectionGenerator) {

    fun generate(customFields: List<CustomField2>): List<CustomFieldSection> {
        return customFieldsSectionGenerator.generate(customFields).map { CustomFieldSection(it) }
    }
}
