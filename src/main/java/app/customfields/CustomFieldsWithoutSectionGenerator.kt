package app.customfields

import fielddata.CustomField2
import fields.convert.NullableFieldConverter
import jalritec.CustomField
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** How a page shows a date field's answer. */
internal val FIELD_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

/** The answered fields that belong to no section: a page shows them with its description. */
class CustomFieldsWithoutSectionGenerator(private val fieldConverter: NullableFieldConverter) {
    fun generate(fields: List<CustomField2>): List<CustomField> =
        fields.filter { it.definition.section == null }.mapNotNull { fieldConverter.convert(it, FIELD_DATE_FORMAT) }
}
