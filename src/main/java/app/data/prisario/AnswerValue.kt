/*
 * Sealed serializable base type for answer values, each of which exposes a label string.
 */
package app.data.prisario

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.prisario.AnswerValue")
sealed class AnswerValue {
    abstract val label: String
}
