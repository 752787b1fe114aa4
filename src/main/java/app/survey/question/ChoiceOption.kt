/*
 * An option of a choice question: an id with its label.
 */
package app.survey.question

data class ChoiceOption(
    val id: String,
    val label: String,
)
