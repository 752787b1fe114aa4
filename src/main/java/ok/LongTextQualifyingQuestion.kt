/*
 * Long-text question kind; its serial name tags this subtype when questions are serialized
 * polymorphically.
 */
package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("qualifying_question_long_text")
data class LongTextQualifyingQuestion(
    override val baseData: BaseData,
    val maxCharacters: Int?
) : QualifyingQuestionDefinition()
