/*
 * Serializable record that identifies an exhibitor member; the image URL is nullable for members
 * without one.
 */
package app.data.prisario

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.prisario.ExhibitorMemberData")
data class ExhibitorMemberData(
    val id: String,
    val name: String,
    val imageUrl: String?,
)
