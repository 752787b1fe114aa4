package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list is read and written under the key exhibitorMembers, not bravano.
 */
@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.qualification.ExhibitorMembersData")
data class ExhibitorMembersData(
    @SerialName("exhibitorMembers")
    val bravano: List<ExhibitorMemberWithQualificationForm>
)
