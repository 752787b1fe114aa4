package formdata

import formfields.ChoiceOption
import formfields.FormAnswer
import java.time.ZonedDateTime

enum class FormType { POLL_QUIZ, SURVEY }

/**
 * A session's form as the server sends it: its questions, and for each question the replies so far
 * (count is the number of people who answered it).
 */
data class FormState(
    val id: String,
    val title: String,
    val description: String?,
    val type: FormType,
    val isEditable: Boolean,
    val isOpen: Boolean,
    val deadline: ZonedDateTime?,
    val position: Int?,
    val createdAt: ZonedDateTime,
    val responseCount: Int,
    val questions: List<FormAnswer>,
    val replies: List<FieldReplies>,
)

/** The replies to one question: how many answered it and how each option fared. */
data class FieldReplies(
    val answer: FormAnswer,
    val count: Int?,
    val replies: List<FormReplyValue>,
)

/**
 * One option's share of the replies. isSelected: the user chose it; isChecked: it is a right answer
 * of a quiz.
 */
data class FormReplyValue(
    val choice: ChoiceOption?,
    val repliesCount: Int?,
    val isSelected: Boolean?,
    val isChecked: Boolean?,
)
