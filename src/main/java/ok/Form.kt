/*
 * Serializable qualification form holding an id and an ordered list of question definitions.
 */
package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.qualification.Form")
data class Form(
    val formId: String,
    val questions: List<QualifyingQuestionDefinition>
)
