/*
 * Pure functions over a survey's question list, each returning a new list in which only the
 * targeted question is replaced by a copy. An update matches on both question id and question
 * kind, so an id that names a question of another kind, or no question at all, gives back the
 * questions unchanged.
 */
package app.survey.question

import kotlinx.collections.immutable.toImmutableSet

internal object QuestionnaireEditor {
    /**
     * Stops at the first answered question; an empty list yields false. Text made only of spaces
     * counts as an answer, since only its length is checked.
     */
    fun hasAnyAnswer(questions: Iterable<SurveyQuestion>): Boolean = questions.any { question ->
        when (question) {
            is SurveyQuestion.MultiSelectQuestion -> question.selectedOptionIds.isNotEmpty()
            is SurveyQuestion.SingleSelectQuestion -> question.selectedOptionId != null
            is SurveyQuestion.TextQuestion -> question.content.length > 0
        }
    }

    /**
     * Every question is reset, whatever its kind, so the result holds the same questions with no
     * selections and empty text.
     */
    fun clearAnswers(questions: Iterable<SurveyQuestion>): List<SurveyQuestion> = questions.map { question ->
        when (question) {
            is SurveyQuestion.MultiSelectQuestion -> question.copy(
                selectedOptionIds = emptyList<String>().toImmutableSet()
            )
            is SurveyQuestion.SingleSelectQuestion -> question.copy(selectedOptionId = null)
            is SurveyQuestion.TextQuestion -> question.copy(content = "")
        }
    }

    fun setOptionChecked(
        questions: Iterable<SurveyQuestion>,
        questionId: String,
        optionId: String,
        state: Boolean
    ): List<SurveyQuestion> = questions.map { question ->
        when (question) {
            is SurveyQuestion.MultiSelectQuestion if question.id == questionId -> {
                // Adding an id that is already selected or removing one that is absent leaves the
                // set as it was, so repeated calls give the same selection.
                val updatedSelectedOptionIds = question.selectedOptionIds.toMutableSet().apply {
                    if (state) add(optionId) else remove(optionId)
                }
                question.copy(
                    selectedOptionIds = updatedSelectedOptionIds.toImmutableSet()
                )
            }
            else -> question
        }
    }

    fun selectOption(
        questions: Iterable<SurveyQuestion>,
        questionId: String,
        optionId: String
    ): List<SurveyQuestion> = questions.map { question ->
        when (question) {
            is SurveyQuestion.SingleSelectQuestion if question.id == questionId -> {
                // Replaces any earlier choice; picking the current option again yields an equal
                // copy.
                question.copy(selectedOptionId = optionId)
            }
            else -> question
        }
    }

    fun updateText(
        questions: Iterable<SurveyQuestion>,
        questionId: String,
        text: String
    ): List<SurveyQuestion> = questions.map { question ->
        when (question) {
            is SurveyQuestion.TextQuestion if question.id == questionId -> {
                question.copy(content = text)
            }
            else -> question
        }
    }
}
