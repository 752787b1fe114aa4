/*
 * Turns one form answer into reply rows labelled with the answer's label, or gives null when the
 * answer holds nothing.
 */
package app.scancode

import app.data.prisario.AnswerValue
import app.data.prisario.MultiSelectAnswer
import app.data.prisario.SingleSelectAnswer
import app.data.prisario.TextAnswer
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.common.nullIfEmptyCollection
import form.FormReply

class AnswerItemsConverter {
	fun convertAnswer(answer: AnswerValue): List<FormReply>? = when (answer) {
		is MultiSelectAnswer ->
			answer.options.map { value -> FormReply(answer.label, value) }
				.nullIfEmptyCollection()
		is SingleSelectAnswer -> listOf(FormReply(answer.label, answer.value))
		is TextAnswer -> answer.text.nullIfBlank()?.let { answerString -> listOf(FormReply(answer.label, answerString)) }
	}
}
