/*
 * Wraps a date field's value in the API's date input, sending a present null when no date is set.
 */
package app.customfields

import com.apollographql.apollo.api.Optional
import app.customfields2.DateCustomField
import com.dravono.apps.android.coreapi.type.Core_CustomFieldDateInput
import com.dravono.apps.android.coreapi.type.Core_CustomFieldUnionInput
class DateFieldConverter {
    fun toDateInput(dateField: DateCustomField): Core_CustomFieldUnionInput {
        // The date is passed through unchanged; no formatting happens here.
        val date = dateField.date?.let { Core_CustomFieldDateInput(date = it) }
        return Core_CustomFieldUnionInput(
            customFieldDefinitionId = dateField.id,
            date = Optional.Present(date)
        )
    }
}
