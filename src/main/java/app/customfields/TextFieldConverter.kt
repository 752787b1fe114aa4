/*
 * Builds a text union input for a definition id, shared by the mapper's text, URL and media-source
 * fields.
 */
package app.customfields

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_CustomFieldTextInput
import com.dravono.apps.android.coreapi.type.Core_CustomFieldUnionInput
class TextFieldConverter {
    fun toTextInput(definitionId: String, textInput: String?): Core_CustomFieldUnionInput {
        // Empty and null are treated alike: "" or null both send a present null text, while "abc"
        // sends a text input with textId "abc".
        val newTextInput = if (textInput.isNullOrEmpty()) {
            null
        } else {
            Core_CustomFieldTextInput(
                textId = Optional.Present(textInput)
            )
        }
        return Core_CustomFieldUnionInput(
            customFieldDefinitionId = definitionId,
            text = Optional.Present(newTextInput)
        )
    }
}
