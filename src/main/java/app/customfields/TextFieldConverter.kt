package app.customfields

import com.dravono.apps.android.coreapi.type.Core_CustomFieldTextInput
import com.dravono.apps.android.coreapi.type.Core_CustomFieldUnionInput
import o8.v0_2

class TextFieldConverter {
    fun toTextInput(definitionId: String, textInput: String?): Core_CustomFieldUnionInput {
        // Null and empty strings are treated alike. Both send the definition with no text part, so
        // an empty string is never sent.
        val newTextInput = if (textInput.isNullOrEmpty()) {
            null
        } else {
            Core_CustomFieldTextInput(
                textId = v0_2.c_2(textInput)
            )
        }
        return Core_CustomFieldUnionInput(
            customFieldDefinitionId = definitionId,
            text = v0_2.c_2(newTextInput)
        )
    }
}
