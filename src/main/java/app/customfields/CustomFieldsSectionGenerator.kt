package app.customfields

import app.customfields2.CustomFieldData
import fielddata.CustomField2
import fields.convert.NullableFieldConverter
import kotlinx.collections.immutable.toImmutableList

/** One read-only card for each section of answered fields, in the order the fields come; a section with no answer gives none. */
class CustomFieldsSectionGenerator(private val fieldConverter: NullableFieldConverter) {
    fun generate(fields: List<CustomField2>): List<CustomFieldData> =
        fields.groupBy { it.definition.section }.mapNotNull { (section, sectionFields) ->
            val answers = sectionFields.mapNotNull { fieldConverter.convert(it, FIELD_DATE_FORMAT) }
            if (section == null || answers.isEmpty()) null else CustomFieldData(section, answers.toImmutableList(), isEditable = false)
        }
}
