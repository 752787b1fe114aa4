/*
 * Turns a FormState into one list item per question, either as answerable options or as result
 * rows. mapFragment derives a readOnly flag from whether the form is editable, whether any reply
 * is already selected, the deadline and the form type. For each question it finds the reply whose
 * answer has the same kind and field id, then builds the item through buildChoiceResult or
 * buildSelectionResult. Result rows come from the reply counts through the converter, or fall back
 * to option labels with no percentage when no reply matches.
 */
package com.dravono.apps.feature.chat.form

import com.dravono.apps.core.common.DateProvider
import formdata.FieldReplies
import formdata.FormState
import formdata.FormType
import formfields.ChoiceOption
import formfields.ChoiceQuestion
import formfields.FormAnswer
import formfields.SelectionQuestion
import forms.CheckboxGroupItem
import forms.CheckboxOption
import forms.FormHeaderItem
import forms.FormItemInfo
import forms.FormResult
import forms.FormResultItem
import forms.SingleSelectForm

class FormResultsMapper(
  private val dateProvider: DateProvider,
  private val formReplyToCheckableResultConverter: FormReplyToCheckableResultConverter
) {

  private fun buildChoiceResult(
    info: FormItemInfo,
    definition: ChoiceQuestion,
    reply: FieldReplies?,
    asResults: Boolean
  ): FormResultItem {
    // Each option is tagged with its parent question's field id and starts unchecked and
    // selectable.
    val options = definition.options.map { it.buildOption(definition.field.id) }
    return if (asResults) {
      reply.buildResults(info, options)
    } else {
      CheckboxGroupItem(info, options)
    }
  }

  private fun buildSelectionResult(
    info: FormItemInfo,
    definition: SelectionQuestion,
    reply: FieldReplies?,
    asResults: Boolean
  ): FormResultItem {
    val options = definition.options.map { it.buildOption(definition.field.id) }
    return if (asResults) {
      reply.buildResults(info, options)
    } else {
      SingleSelectForm(info, options)
    }
  }

  /**
   * [formInfo] contains the result item answer info
   *
   * [options] contains the list of available options.
   *
   * We use [options] to generate result item answers, if needed.
   */
  private fun FieldReplies?.buildResults(formInfo: FormItemInfo, options: List<CheckboxOption>): FormResult {
    val items: List<FormHeaderItem> = if (this != null) {
      // Reply values without a choice are dropped; count serves as the total for every percentage.
      replies.mapNotNull { this@FormResultsMapper.formReplyToCheckableResultConverter.convert(count, it) }
    } else {
      // With no matching reply, every option is listed unchecked and without a percentage.
      options.map { FormHeaderItem(it.text, percentage = null, isChecked = false, shouldHideRadio = false) }
    }

    return FormResult(
      formInfo = formInfo,
      items = items
    )
  }

  private fun ChoiceOption.buildOption(parentFieldId: String): CheckboxOption {
    return CheckboxOption(
      id = id,
      fieldId = parentFieldId,
      text = label,
      isChecked = false,
      isSelectable = true
    )
  }

  fun mapFragment(fragment: FormState): List<FormResultItem> {
    val isEditable = fragment.isEditable
    // True if any value in any reply has isSelected true; a null isSelected counts as not
    // selected.
    val userSubmitted = fragment.replies.any { reply -> reply.replies.any { it.isSelected == true } }
    // A form with no deadline never counts as past its deadline.
    val isPastDeadline = fragment.deadline?.isBefore(dateProvider.now()) ?: false
    val isPlayable = fragment.type == FormType.POLL_QUIZ
    val hasntResponded = isEditable && fragment.isOpen && isPlayable
    // isEnabled is false only when the form is editable, open and of type POLL_QUIZ.
    val isEnabled = hasntResponded.not()
    // Results are shown instead of the form unless every one of these conditions allows answering
    val readOnly = !(!isEditable && !userSubmitted && !isPastDeadline && isEnabled)

    // Every item repeats the form-level fields, and a null position becomes 0.
    return fragment.questions.map { question ->
      val info = FormItemInfo(
        formId = fragment.id,
        heading = fragment.title,
        description = fragment.description,
        deadline = fragment.deadline,
        isOpen = fragment.isOpen,
        isEnabled = isEnabled,
        question = question.question.field.label,
        position = fragment.position ?: 0,
        createdAt = fragment.createdAt,
        responseCount = fragment.responseCount,
      )

      when (question) {
        is FormAnswer.ChoiceAnswer -> {
          // find takes the first reply of the same answer kind with this field id, and null makes
          // buildResults use the fallback rows.
          val reply = fragment.replies.find {
            it.answer is FormAnswer.ChoiceAnswer && it.answer.question.field.id == question.question.field.id
          }
          // readOnly is passed as asResults, which picks result rows over selectable options.
          buildChoiceResult(info, question.question, reply, readOnly)
        }

        is FormAnswer.SelectionAnswer -> {
          val reply = fragment.replies.find {
            it.answer is FormAnswer.SelectionAnswer && it.answer.question.field.id == question.question.field.id
          }
          buildSelectionResult(info, question.question, reply, readOnly)
        }
      }
    }
  }
}
