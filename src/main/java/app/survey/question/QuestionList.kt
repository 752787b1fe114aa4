/*
 * Lays out survey questions in a centred vertical column with medium spacing and picks one widget
 * per question variant. Each widget's callback is wrapped so the caller's handler also receives
 * the question id, letting one handler serve every question of that kind. No state is held here:
 * selections and text arrive in the question list, and changes leave only through the callbacks.
 */
package app.survey.question

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import kotlinx.collections.immutable.ImmutableList
import theme.Spacing

@Composable
internal fun QuestionList(
    questions: ImmutableList<SurveyQuestion>,
    onMultiSelectChecked: (String, String, Boolean) -> Unit,
    onSingleOptionSelect: (String, String) -> Unit,
    onTextChange: (String, String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Spacing.m),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Children are emitted in list order with no keys, so Compose matches each widget to its
        // question by position.
        for (question in questions) {
            when (question) {
                is SurveyQuestion.MultiSelectQuestion -> {
                    MultiSelectQuestion(
                        text = question.label,
                        options = question.options,
                        selectedOptions = question.selectedOptionIds,
                        onCheckedChange = { id, checked ->
                            onMultiSelectChecked(question.id, id, checked)
                        }
                    )
                }
                is SurveyQuestion.SingleSelectQuestion -> {
                    SingleSelectQuestion(
                        label = question.label,
                        options = question.options,
                        selectedOptionId = question.selectedOptionId,
                        onOptionSelect = { optionId ->
                            onSingleOptionSelect(question.id, optionId)
                        }
                    )
                }
                is SurveyQuestion.TextQuestion -> {
                    TextQuestion(
                        label = question.label,
                        hint = question.hint,
                        value = question.content,
                        maxCharLength = question.maxCharacters ?: 1000,
                        onValueChange = {
                            onTextChange(question.id, it)
                        }
                    )
                }
            }
        }
    }
}
