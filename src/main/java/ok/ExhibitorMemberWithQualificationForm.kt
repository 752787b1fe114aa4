/*
 * Pairs one exhibitor's data with its qualification form, which may be null, as one serializable
 * record.
 */
package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.qualification.ExhibitorMemberWithQualificationForm")
data class ExhibitorMemberWithQualificationForm(
    val exhibitorData: ExhibitorData,
    val form: Form?
)
