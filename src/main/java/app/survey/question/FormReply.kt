/*
 * Models the kinds of reply: a titled choice or text answer, a numeric rating, and free-form
 * notes.
 */
package app.survey.question

import kotlinx.collections.immutable.ImmutableList

sealed class FormReply {
    sealed class ChoiceOrTextReply : FormReply() {
        data class ChoiceReply(
            val title: String,
            val values: ImmutableList<String>
        ) : ChoiceOrTextReply()

        data class TextReply(
            val title: String,
            val text: String
        ) : ChoiceOrTextReply()
    }

    data class Rating(val rating: Float) : FormReply()

    data class Notes(val notes: String) : FormReply()
}
