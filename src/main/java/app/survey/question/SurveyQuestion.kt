/*
 * Models three question kinds, each with an id and a label. A text question holds its content and
 * an optional character limit. A single-select question holds at most one selected option id,
 * where null means none. A multi-select question holds a set of ids, so no id appears twice.
 */
package app.survey.question

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

sealed class SurveyQuestion {
    data class TextQuestion(
        val id: String,
        val label: String,
        val hint: String,
        val content: String,
        val maxCharacters: Int?,
    ) : SurveyQuestion()

    data class SingleSelectQuestion(
        val id: String,
        val label: String,
        val options: ImmutableList<ChoiceOption>,
        val selectedOptionId: String?,
    ) : SurveyQuestion()

    data class MultiSelectQuestion(
        val id: String,
        val label: String,
        val options: ImmutableList<ChoiceOption>,
        val selectedOptionIds: ImmutableSet<String>,
    ) : SurveyQuestion()
}
