/*
 * Pairs each kind of lead-qualification form field with the connection's current answer: a choice
 * answer holds a ChoiceDefinition and the chosen option ids, and a text answer holds a
 * TextDefinition and its content.
 */
package fields

import app.survey.question.ChoiceOption
import customfields.CustomFieldsSectionInfo

/** A lead qualification form's field with the connection's current answer. */
sealed class FormField {
    data class SingleChoice(val question: SingleChoiceAnswer) : FormField()

    data class MultiChoice(val question: MultiChoiceAnswer) : FormField()

    data class LongText(val question: TextAnswer) : FormField()

    /**
     * ShortText names its answer baseFieldWithAnswer, not question as the other kinds do, so code
     * reading a field by kind must use that name.
     */
    data class ShortText(val baseFieldWithAnswer: TextAnswer) : FormField()
}

data class ChoiceDefinition(
    val info: CustomFieldsSectionInfo,
    val options: List<ChoiceOption>,
)

data class TextDefinition(
    val info: CustomFieldsSectionInfo,
    val maxCharacters: Int?,
)

data class SelectedOption(val optionId: String)

data class SingleChoiceAnswer(
    val definition: ChoiceDefinition,
    val selectedOption: SelectedOption?,
)

data class MultiChoiceAnswer(
    val definition: ChoiceDefinition,
    val selectedOptions: List<SelectedOption>,
)

data class TextAnswer(
    val definition: TextDefinition,
    val content: String?,
)
