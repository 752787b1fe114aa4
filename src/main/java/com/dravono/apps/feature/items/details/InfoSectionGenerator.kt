package com.dravono.apps.feature.items.details

import app.customfields.CustomFieldsWithoutSectionGenerator
import com.dravono.apps.core.common.nullIfBlank
import fielddata.CustomField2
import items.details.adapter.InfoItem
import kotlinx.collections.immutable.toImmutableList

/** A product's info card: its description and the custom fields of no section; none when both are empty. */
class InfoSectionGenerator(
    private val customFieldsWithoutSectionGenerator: CustomFieldsWithoutSectionGenerator,
) {
    fun generate(infoSectionData: String?, customFields: List<CustomField2>): InfoItem? {
        val fields = customFieldsWithoutSectionGenerator.generate(customFields)
        val description = infoSectionData.nullIfBlank()
        return if (description == null && fields.isEmpty()) null else InfoItem(description, fields.toImmutableList())
    }
}
