package app.data.prisario

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An offline scan's form answers, one entry per exhibitor member that qualified it.
 */
@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.prisario.QualificationAnswers")
data class QualificationAnswers(
    val members: List<ExhibitorMemberWithQualificationAnswers>,
)
