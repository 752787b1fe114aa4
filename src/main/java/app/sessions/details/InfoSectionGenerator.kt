/*
 * Builds the info section from a session's HTML description and the custom fields that
 * CustomFieldsWithoutSectionGenerator renders, returning null only when the description is blank
 * and no fields render.
 */
package app.sessions.details

import app.customfields.CustomFieldsWithoutSectionGenerator
import fielddata.CustomField2
import kotlinx.collections.immutable.toImmutableList
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.feature.sessions.details.InfoSection

class InfoSectionGenerator(
    private val customFieldsWithoutSectionGenerator: CustomFieldsWithoutSectionGenerator,
) {

    fun createInfoSection(
        htmlDescription: String?,
        fields: List<CustomField2>,
    ): InfoSection? {

        val renderedInfo = customFieldsWithoutSectionGenerator.generate(fields)
        // The check uses isNullOrBlank, so a whitespace-only description produces no section
        // when no custom fields render.
        return if (htmlDescription.isNullOrBlank() && renderedInfo.isEmpty()) null else {
            // A section can exist because of custom fields alone, so the description is passed
            // through nullIfBlank before it is stored.
            InfoSection(
                htmlDescription = htmlDescription.nullIfBlank(),
                customFieldsWithoutSection = renderedInfo.toImmutableList(),
            )
        }
    }
}
