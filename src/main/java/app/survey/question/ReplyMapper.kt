package app.survey.question

import javax.inject.Inject

import fields.SelectedOption
import fields.FormField
import kotlinx.collections.immutable.toImmutableList

/**
 * Maps the reply of a choice or text field into a FormReply.ChoiceOrTextReply,
 * or null when the field has no reply.
 */
class ReplyMapper @Inject constructor() {

    private fun createTextReply(
        title: String,
        text: String?
    ): FormReply.ChoiceOrTextReply.TextReply? {
        // Both null and "" count as no reply; whitespace-only text still yields a TextReply.
        return if (!text.isNullOrEmpty()) {
            FormReply.ChoiceOrTextReply.TextReply(
                title,
                text
            )
        } else {
            null
        }
    }

    private fun createChoiceReply(
        title: String,
        selectedOptions: List<SelectedOption>,
        options: List<ChoiceOption>,
    ): FormReply.ChoiceOrTextReply.ChoiceReply? {
        // An empty selection yields null, so a ChoiceReply always has at least one value. Values
        // are the labels of the selected options (an id the field no longer offers stays as is).
        return if (selectedOptions.isNotEmpty()) {
            FormReply.ChoiceOrTextReply.ChoiceReply(
                title = title,
                values = selectedOptions.map { selected ->
                    options.find { it.id == selected.optionId }?.label ?: selected.optionId
                }.toImmutableList()
            )
        } else {
            null
        }
    }

    /**
     * The reply title is the field's label, not its id.
     */
    fun toReply(fieldWithReply: FormField): FormReply.ChoiceOrTextReply? =
        when (fieldWithReply) {
            is FormField.ShortText -> {
                createTextReply(
                    fieldWithReply.baseFieldWithAnswer.definition.info.label,
                    fieldWithReply.baseFieldWithAnswer.content
                )
            }

            is FormField.LongText -> {
                createTextReply(
                    fieldWithReply.question.definition.info.label,
                    fieldWithReply.question.content
                )
            }

            is FormField.MultiChoice -> {
                createChoiceReply(
                    fieldWithReply.question.definition.info.label,
                    fieldWithReply.question.selectedOptions,
                    fieldWithReply.question.definition.options,
                )
            }

            is FormField.SingleChoice -> {
                // A missing selection becomes an empty list, so it follows the same
                // empty-means-null rule; a single-choice reply holds at most one id.
                createChoiceReply(
                    fieldWithReply.question.definition.info.label,
                    listOfNotNull(fieldWithReply.question.selectedOption),
                    fieldWithReply.question.definition.options,
                )
            }
        }
}
