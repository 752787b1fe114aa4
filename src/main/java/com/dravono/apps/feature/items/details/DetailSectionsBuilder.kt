/*
 * Builds the flat list of detail items for one ProfileSectionsData. The order is a summary
 * section, then an info section that also receives the custom fields, then one FileItem per
 * custom-field entry, then the linked exhibitor section.
 */
package com.dravono.apps.feature.items.details

import app.customfields.CustomFieldsSectionGenerator
import profiles.ProfileSectionsData
import items.details.adapter.FileItem
import items.details.adapter.BaseItem as DetailItem

class DetailSectionsBuilder(
    private val summarySectionGenerator: SummarySectionGenerator,
    private val infoSectionGenerator: InfoSectionGenerator,
    private val exhibitorSectionGenerator: ExhibitorSectionGenerator,
    private val customFieldsSectionGenerator: CustomFieldsSectionGenerator
) {

    fun buildSections(data: ProfileSectionsData): List<DetailItem> {
        val summarySection = summarySectionGenerator.generate(data)

        val infoData = data.product.details
        // The custom fields go both to this generator and to customFieldsSectionGenerator, so the
        // same data feeds two parts of the list.
        val infoSection = infoSectionGenerator.generate(
            infoSectionData = infoData.info,
            customFields = data.customFields
        )

        val customFieldItems = customFieldsSectionGenerator
            .generate(data.customFields)
            .map { FileItem(it) }

        val linkedExhibitorData = data.linkedExhibitor

        val linkedExhibitorSection = exhibitorSectionGenerator.generate(linkedExhibitorData)

        // The spread puts the custom-field items flat between info and exhibitor, and
        // filterNotNull drops any null entry. With no custom-field entries and three non-null
        // sections, the result has three items.
        return listOf(
            summarySection,
            infoSection,
            *customFieldItems.toTypedArray(),
            linkedExhibitorSection
        ).filterNotNull()
    }
}
