package formfields

/** A form field: its id (the one replies name) and its question text. */
data class FormField(
    val id: String,
    val label: String,
)

/** One option of a choice field. */
data class ChoiceOption(
    val id: String,
    val label: String,
)

/** A field whose options can all be chosen together (checkboxes). */
data class ChoiceQuestion(
    override val field: FormField,
    override val options: List<ChoiceOption>,
) : FormQuestion

/** A field of which one option is chosen (radio buttons). */
data class SelectionQuestion(
    override val field: FormField,
    override val options: List<ChoiceOption>,
) : FormQuestion

sealed interface FormQuestion {
    val field: FormField
    val options: List<ChoiceOption>
}

/** A question of a form, by kind. */
sealed class FormAnswer {
    abstract val question: FormQuestion

    data class ChoiceAnswer(override val question: ChoiceQuestion) : FormAnswer()

    data class SelectionAnswer(override val question: SelectionQuestion) : FormAnswer()
}
