/*
 * Turns one reply value into a header row that carries a label, its share of all replies as a
 * whole percentage, and two flags; a reply without a choice yields null.
 */
package com.dravono.apps.feature.chat.form

import formdata.FormReplyValue
import forms.FormHeaderItem

class FormReplyToCheckableResultConverter {

  /**
   * For example, 3 replies out of 8 gives 37.5f, which convert truncates to 37; a null or zero
   * total, or a null reply count, gives null and avoids division by zero.
   */
  private fun calculatePercentage(countOfAllReplies: Int?, repliesToThisValue: Int?): Float? {
    return if (countOfAllReplies != null && countOfAllReplies > 0 && repliesToThisValue != null) {
      (repliesToThisValue * 100f) / countOfAllReplies
    } else {
      null
    }
  }

  fun convert(countOfAllReplies: Int?, formReplyValue: FormReplyValue): FormHeaderItem? {
    val choiceValue = formReplyValue.choice ?: return null
    // isChecked is taken from isSelected and shouldHideRadio from isChecked, and a null value
    // becomes false.
    return FormHeaderItem(
      label = choiceValue.label,
      percentage = calculatePercentage(countOfAllReplies, formReplyValue.repliesCount)?.toInt(),
      isChecked = formReplyValue.isSelected ?: false,
      shouldHideRadio = formReplyValue.isChecked ?: false
    )
  }
}
