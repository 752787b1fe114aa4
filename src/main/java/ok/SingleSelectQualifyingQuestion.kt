package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class for a qualification question with selectable options.
 *
 * @param baseData Contains information about the question
 * @param options List of options to choose from
 */
@Serializable
@SerialName("qualifying_question_single_select")
data class SingleSelectQualifyingQuestion(
    override val baseData: BaseData,
    val options: List<Option>
) : QualifyingQuestionDefinition()
