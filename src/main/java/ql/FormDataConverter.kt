/*
 * Converts a form fragment into a FormState in two passes over the same field list. First each
 * field becomes a question, then each field is zipped with its question to carry the reply counts
 * and the per-option results.
 */
package ql

import com.dravono.apps.android.coreapi.fragment.FormFragment
import com.dravono.apps.android.coreapi.type.Core_FormType
import formdata.FieldReplies
import formdata.FormReplyValue
import formdata.FormState
import formdata.FormType
import formfields.ChoiceOption
import formfields.ChoiceQuestion
import formfields.FormAnswer
import formfields.FormField
import formfields.SelectionQuestion

/** A form as the API sends it, as the app's FormState: one question a field, with its replies. */
class FormDataConverter {

    fun convert(fragment: FormFragment): FormState {
        val questions = fragment.fields.map { field ->
            val info = FormField(field.id, field.label)
            val options = field.options.map { ChoiceOption(it.id, it.label) }
            // A field that allows several answers becomes a ChoiceAnswer. Any other field becomes
            // a single-pick SelectionAnswer, with the same options either way.
            if (field.multiple) {
                FormAnswer.ChoiceAnswer(ChoiceQuestion(info, options))
            } else {
                FormAnswer.SelectionAnswer(SelectionQuestion(info, options))
            }
        }
        // zip pairs items by index, so replies[i] belongs to questions[i]. Both lists have one
        // entry per field, in the fragment's order.
        val replies = fragment.fields.zip(questions) { field, answer ->
            FieldReplies(
                answer = answer,
                count = field.repliesCount,
                replies = field.options.map { option ->
                    FormReplyValue(ChoiceOption(option.id, option.label), option.repliesCount, option.isSelected, option.isCorrect)
                },
            )
        }
        // Any form type other than POLL_QUIZ, including one the app does not know, is mapped to
        // SURVEY.
        return FormState(
            id = fragment.id,
            title = fragment.title,
            description = fragment.description,
            type = if (fragment.type == Core_FormType.POLL_QUIZ) FormType.POLL_QUIZ else FormType.SURVEY,
            isEditable = fragment.isEditable,
            isOpen = fragment.isOpen,
            deadline = fragment.deadline,
            position = fragment.position,
            createdAt = fragment.createdAt,
            responseCount = fragment.repliesCount,
            questions = questions,
            replies = replies,
        )
    }
}
