/*
 * Builds a single-select field from the configured options and marks the chosen option by its
 * position in that list.
 */
package fields.convert

import app.customfields2.ChoiceValue
import app.customfields2.SingleSelectCustomField
import fielddata.SingleSelectFieldDto

class SingleSelectFieldConverter {

    fun convert(field: SingleSelectFieldDto): SingleSelectCustomField? {
        val options = field.settings.options.map { ChoiceValue(it.id, it.name) }
        // Gives -1 when no option id matches the selected value. With options [a, b] and value b,
        // it is 1.
        val selectedIndex = options.indexOfFirst { it.id == field.value?.id }
        return when (options.isEmpty()) {
            true -> null
            false -> SingleSelectCustomField(
                id = field.settings.definition.id,
                name = field.settings.definition.name,
                isRequired = field.settings.definition.isRequired,
                values = options,
                selectedValueIndex = selectedIndex,
            )
        }
    }
}
