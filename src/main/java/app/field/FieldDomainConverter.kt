package app.field

import com.dravono.apps.android.coreapi.fragment.FieldUnion
import exhibitor.FieldDefinition
import fields.FieldBaseData
import fields.FieldOption

/**
 * A custom field of a profile: its question with the answer, and a choice question with its
 * options, so that the page can show the answer and the editor can change it. Null for a question
 * of a kind the app does not know.
 */
class FieldDomainConverter {
    fun convert(fieldUnion: FieldUnion): FieldDefinition? = with(fieldUnion.fieldDefinition) {
        val question = onCore_FieldDefinitionInterface ?: return null
        val base = FieldBaseData(question.id, question.questionText, question.isOptional)
        onCore_TextFieldDefinition?.let { return FieldDefinition.Text(FieldDefinition.TextData(base, it.textValue)) }
        onCore_NumberFieldDefinition?.let { return FieldDefinition.Number(FieldDefinition.NumberData(base, it.numberValue)) }
        onCore_SingleChoiceFieldDefinition?.let { choice ->
            val options = choice.options.map { FieldOption(it.id, it.label) }
            return FieldDefinition.SingleChoice(FieldDefinition.SingleChoiceData(base, choice.selectedOptionId, options))
        }
        onCore_MultipleChoiceFieldDefinition?.let { choice ->
            val options = choice.options.map { FieldOption(it.id, it.label) }
            return FieldDefinition.MultipleChoice(FieldDefinition.MultipleChoiceData(base, choice.selectedOptionIds, options))
        }
        null
    }
}
