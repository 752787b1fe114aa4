/*
 * Builds a multi-select field that lists every configured option, each flagged as chosen when its
 * id is among the field's selected values.
 */
package fields.convert

import app.customfields2.MultiSelectCustomField
import choice.ChoiceOptionValue
import fielddata.MultiSelectFieldDto

class MultiSelectFieldConverter {

    fun convert(field: MultiSelectFieldDto): MultiSelectCustomField? {
        val selectedValues = field.value.map { it.id }
        val options = field.settings.options.map {
            ChoiceOptionValue(it.id, it.name, selectedValues.contains(it.id))
        }

        // With no options there is no field, even if values were selected. Selected ids that match
        // no option are dropped.
        return if (options.isEmpty()) null else MultiSelectCustomField(
            id = field.settings.definition.id,
            name = field.settings.definition.name,
            isRequired = field.settings.definition.isRequired,
            values = options,
            validationRegexpId = field.settings.validationRegexpId ?: -1,
            description = field.settings.definition.description
        )
    }
}
