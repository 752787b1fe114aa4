package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class for a text qualification question.
 *
 * @param baseData Contains information about the question
 * @param maxCharacters Maximum amount of characters that may be entered, may be null
 */
@Serializable
@SerialName("qualifying_question_text")
data class TextQualifyingQuestion(
    override val baseData: BaseData,
    val maxCharacters: Int?
) : QualifyingQuestionDefinition()
