/*
 * Runs FieldDisplayConverter and returns null for an unfilled field unless allowEmpty is true.
 */
package fields.convert

import jalritec.CustomField
import fielddata.CustomField2
import java.time.format.DateTimeFormatter

class NullableFieldConverter(private val converter: FieldDisplayConverter) {

    fun convert(field: CustomField2, dateFormatter: DateTimeFormatter, allowEmpty: Boolean = false): CustomField? {
        val customField = converter.convert(field, dateFormatter)
        return if (!allowEmpty && !customField.isFilled()) null else customField
    }
}
