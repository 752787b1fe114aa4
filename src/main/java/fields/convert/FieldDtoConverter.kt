/*
 * Maps CustomField2 values to CustomField as FieldDisplayConverter does for scalar, tag and select
 * types. It renders URLs as plain text instead, and returns null for tree and media fields, so it
 * needs no media converter.
 */
package fields.convert

import jalritec.CustomField
import fielddata.CustomField2
import java.time.format.DateTimeFormatter
import kotlinx.collections.immutable.toImmutableList

class FieldDtoConverter {

    /**
     * A SingleSelect with nothing chosen yields an empty tag list through listOfNotNull, and null
     * scalar values become empty strings.
     */
    fun convert(field: CustomField2, dateFormatter: DateTimeFormatter): CustomField? = when (field) {
        is CustomField2.Text -> CustomField.TextCustomField(field.definition.name, field.value ?: "")
        is CustomField2.TextArea -> CustomField.TextCustomField(field.definition.name, field.value ?: "")
        is CustomField2.Date -> CustomField.TextCustomField(field.definition.name, field.value?.let(dateFormatter::format) ?: "")
        is CustomField2.Url -> CustomField.TextCustomField(field.definition.name, field.value ?: "")
        is CustomField2.Number -> CustomField.TextCustomField(field.definition.name, field.value?.toString() ?: "")
        is CustomField2.Tags -> CustomField.TagCustomField(field.definition.name, field.value.toImmutableList())
        is CustomField2.SingleSelect -> CustomField.TagCustomField(field.definition.name, listOfNotNull(field.value?.name).toImmutableList())
        is CustomField2.MultiSelect -> CustomField.TagCustomField(field.definition.name, field.value.map { it.name }.toImmutableList())
        is CustomField2.Tree, is CustomField2.Media -> null
    }
}
