/*
 * Pairs one exhibitor member with a form id and the answer values given, so all three serialize as
 * a single unit.
 */
package app.data.prisario

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.prisario.ExhibitorMemberWithQualificationAnswers")
data class ExhibitorMemberWithQualificationAnswers(
    val exhibitor: ExhibitorMemberData,
    val formId: String,
    val replies: List<AnswerValue>
)
