/*
 * Converts a FormField into the matching SurveyQuestion. Choice fields become single- or
 * multi-select questions carrying their options and current selection. Both text field kinds go
 * through createAnswer to become a TextQuestion. The mapper holds no state.
 */
package app.survey.question

import customfields.CustomFieldsSectionInfo
import fields.FormField
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet

class FieldAnswerMapper {

    /**
     * Null content becomes an empty string, so a TextQuestion never carries null text. A null
     * maxCharacters is passed through unchanged.
     */
    private fun createAnswer(
        baseDefinition: CustomFieldsSectionInfo,
        maxCharacters: Int?,
        content: String?
    ): SurveyQuestion.TextQuestion =
        SurveyQuestion.TextQuestion(
            id = baseDefinition.id,
            label = baseDefinition.label,
            hint = baseDefinition.hint,
            content = content.orEmpty(),
            maxCharacters = maxCharacters,
        )

    /**
     * The when is an expression with no else branch. Adding a new FormField subtype stops this
     * from compiling until a branch is written for it.
     */
    fun toFormAnswer(field: FormField): SurveyQuestion =
        when (field) {
            is FormField.SingleChoice -> SurveyQuestion.SingleSelectQuestion(
                id = field.question.definition.info.id,
                label = field.question.definition.info.label,
                options = field.question.definition.options.map {
                    ChoiceOption(id = it.id, label = it.label)
                }.toImmutableList(),
                selectedOptionId = field.question.selectedOption?.optionId,
            )

            is FormField.MultiChoice -> SurveyQuestion.MultiSelectQuestion(
                id = field.question.definition.info.id,
                label = field.question.definition.info.label,
                options = field.question.definition.options.map {
                    // Selected ids are collected into a set, so a repeated selection collapses.
                    // For example, ids a, b, a become {a, b}.
                    ChoiceOption(id = it.id, label = it.label)
                }.toImmutableList(),
                selectedOptionIds = field.question.selectedOptions.map { it.optionId }.toImmutableSet(),
            )

            is FormField.LongText -> createAnswer(
                field.question.definition.info,
                field.question.definition.maxCharacters,
                field.question.content
            )

            is FormField.ShortText -> createAnswer(
                field.baseFieldWithAnswer.definition.info,
                field.baseFieldWithAnswer.definition.maxCharacters,
                field.baseFieldWithAnswer.content
            )
        }
}
