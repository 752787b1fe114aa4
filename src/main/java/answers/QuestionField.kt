package answers

/** An answered question of an offline form, by the question's id. */
sealed class QuestionField {
    abstract val id: String

    data class MultiSelect(override val id: String, val optionIds: Collection<String>) : QuestionField()

    data class SingleSelect(override val id: String, val optionId: String) : QuestionField()

    data class Text(override val id: String, val text: String) : QuestionField()
}
