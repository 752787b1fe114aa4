/*
 * Multi-select question kind with its options; maxChoices is nullable, and the serial name tags
 * this subtype.
 */
package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("qualifying_question_multi_select")
data class MultiSelectQualifyingQuestion(
    override val baseData: BaseData,
    val maxChoices: Int?,
    val options: List<Option>
) : QualifyingQuestionDefinition()
