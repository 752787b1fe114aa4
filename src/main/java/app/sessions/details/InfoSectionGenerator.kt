package app.sessions.details

import app.customfields.CustomFieldsWithoutSectionGenerator
import app.customfields.domain.CustomField2
import app.util.nullIfEmpty
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.feature.sessions.details.InfoSection2

class InfoSectionGenerator(
    private val customFieldsWithoutSectionGenerator: CustomFieldsWithoutSectionGenerator,
) {

    fun createInfoSection(
        htmlDescription: String?,
        fields: List<CustomField2>,
    ): InfoSection2? {

        val renderedInfo = customFieldsWithoutSectionGenerator.generate(fields)
        // The check uses isNullOrEmpty, so a whitespace-only description still produces a section
        // even when no custom fields render.
        return if (htmlDescription.isNullOrEmpty() && renderedInfo.isEmpty()) null else {
            InfoSection2(
                htmlDescription = htmlDescription.nullIfBlank(),
                customFields = renderedInfo.nullIfEmpty(),
            )
        }
    }
}
