/*
 * Turns a filled-in survey question into an answer field and drops questions that carry no answer.
 */
package com.dravono.apps.feature.scan.offline.qualification

import answers.QuestionField
import app.survey.question.SurveyQuestion
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.common.nullIfEmptyCollection

/**
 * A multi-select is kept only if nullIfEmptyCollection leaves its selected ids non-null. A
 * single-select is kept only if selectedOptionId is set. A text question is kept only if
 * nullIfBlank leaves its content non-null. Each kept answer carries the question id.
 */
class QuestionMapper {
  // Unanswered questions map to null.
  fun toAnswer(question: SurveyQuestion): QuestionField? =
      when (question) {
        is SurveyQuestion.MultiSelectQuestion ->
            question.selectedOptionIds.nullIfEmptyCollection()?.let { optionIds ->
              QuestionField.MultiSelect(question.id, optionIds)
            }
        is SurveyQuestion.SingleSelectQuestion ->
            question.selectedOptionId?.let { optionId ->
              QuestionField.SingleSelect(question.id, optionId)
            }
        is SurveyQuestion.TextQuestion ->
            question.content.nullIfBlank()?.let { content -> QuestionField.Text(question.id, content) }
      }
}
