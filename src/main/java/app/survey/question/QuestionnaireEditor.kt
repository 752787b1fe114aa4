package app.survey.question

import kotlinx.collections.immutable.toImmutableSet

internal object QuestionnaireEditor {
    /**
     * True as soon as any question has input. Text made only of spaces still counts, because only
     * length is checked.
     */
    fun Iterable<SurveyQuestion>.hasAnswers(): Boolean = any { question ->
        when (question) {
            is SurveyQuestion.MultiSelectQuestion -> question.selectedOptionIds.isNotEmpty()
            is SurveyQuestion.SingleSelectQuestion -> question.selectedOptionId != null
            is SurveyQuestion.TextQuestion -> question.content.length > 0
        }
    }

    /**
     * Questions are copied with their answers emptied. Ids, labels and options stay as they were.
     */
    fun Iterable<SurveyQuestion>.clearAnswers(): Iterable<SurveyQuestion> = map { question ->
        when (question) {
            is SurveyQuestion.MultiSelectQuestion -> question.copy(
                selectedOptionIds = emptyList<String>().toImmutableSet()
            )
            is SurveyQuestion.SingleSelectQuestion -> question.copy(selectedOptionId = null)
            is SurveyQuestion.TextQuestion -> question.copy(content = "")
        }
    }

    /**
     * Only a multi-select question whose id matches is changed. A matching id on another question
     * type passes through untouched.
     */
    fun Iterable<SurveyQuestion>.setOptionChecked(
        questionId: String,
        optionId: String,
        state: Boolean
    ): Iterable<SurveyQuestion> = map { question ->
        when (question) {
            is SurveyQuestion.MultiSelectQuestion if question.id == questionId -> {
                // Adding an id that is already selected, or removing one that is absent, leaves
                // the set as it was.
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

    fun Iterable<SurveyQuestion>.selectOption(
        questionId: String,
        optionId: String
    ): Iterable<SurveyQuestion> = map { question ->
        when (question) {
            is SurveyQuestion.SingleSelectQuestion if question.id == questionId -> {
                // The option id is stored as given and is not checked against the question's
                // options.
                question.copy(selectedOptionId = optionId)
            }
            else -> question
        }
    }

    fun Iterable<SurveyQuestion>.updateText(
        questionId: String,
        text: String
    ): Iterable<SurveyQuestion> = map { question ->
        when (question) {
            is SurveyQuestion.TextQuestion if question.id == questionId -> {
                // The text is stored as given, without trimming.
                question.copy(content = text)
            }
            else -> question
        }
    }
}
