package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The exhibitor member a stored qualification form belongs to: the basic user info that
 * ExhibitorMemberDataMapper keeps of each member.
 */
@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.qualification.ExhibitorData")
data class ExhibitorData(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String?,
)
