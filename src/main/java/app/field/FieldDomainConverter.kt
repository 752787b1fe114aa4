package app.field

import com.dravono.apps.android.coreapi.fragment.FieldUnion
import jalritec.CustomField

/**
 * A custom field with its answer as the profile shows it: its question and the answer's text (the
 * chosen option's label, a number as written). Null for a field without an answer.
 */
class FieldDomainConverter {
    fun convert(fieldUnion: FieldUnion): CustomField? = with(fieldUnion.fieldDefinition) {
        val title = onCore_FieldDefinitionInterface?.questionText ?: return null
        val text = onCore_TextFieldDefinition?.textValue
            ?: onCore_NumberFieldDefinition?.numberValue?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
            ?: onCore_SingleChoiceFieldDefinition?.let { choice -> choice.options.find { it.id == choice.selectedOptionId }?.label }
            ?: return null
        CustomField.TextCustomField(title, text)
    }
}
