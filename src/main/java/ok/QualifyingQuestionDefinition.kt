package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class for a qualification question. This is a sealed class; its subclasses include
 * [SingleSelectQualifyingQuestion] and [TextQualifyingQuestion].
 */
@Serializable
@SerialName("com.example.apps.core.data.db.room.model.qualification.QualifyingQuestionDefinition")
sealed class QualifyingQuestionDefinition {
    // Every kind has one; the long-text and multi-select kinds override it.
    abstract val baseData: BaseData
}
