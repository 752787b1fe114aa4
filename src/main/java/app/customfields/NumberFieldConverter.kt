/*
 * Wraps a number field's value in the API's number input, sending a present null when the field
 * has no value.
 */
package app.customfields

import com.apollographql.apollo.api.Optional
import app.customfields2.NumberCustomField
import com.dravono.apps.android.coreapi.type.Core_CustomFieldNumberInput
import com.dravono.apps.android.coreapi.type.Core_CustomFieldUnionInput
class NumberFieldConverter {
    fun toNumberInput(numberField: NumberCustomField): Core_CustomFieldUnionInput {
        // The value is converted with toInt before it is wrapped.
        val number = numberField.value?.let { Core_CustomFieldNumberInput(it.toInt()) }
        return Core_CustomFieldUnionInput(
            customFieldDefinitionId = numberField.id,
            number = Optional.Present(number)
        )
    }
}
