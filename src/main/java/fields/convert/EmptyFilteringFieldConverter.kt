/*
 * Runs FieldDtoMapper and returns null when its result is null or, unless allowEmpty is true, when
 * the converted value reports no value.
 */
package fields.convert

import app.customfields2.CustomFieldValue
import fielddata.FieldDto
import java.time.format.DateTimeFormatter

class EmptyFilteringFieldConverter(private val converter: FieldDtoMapper) {

    fun convert(field: FieldDto, dateFormatter: DateTimeFormatter, allowEmpty: Boolean = false): CustomFieldValue? {
        val customField = converter.convert(field, dateFormatter)
        return if (customField == null || !allowEmpty && !customField.hasValue) null else customField
    }
}
