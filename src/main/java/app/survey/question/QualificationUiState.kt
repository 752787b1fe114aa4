package app.survey.question

import kotlinx.collections.immutable.ImmutableList

/**
 * A connection's lead qualification as the qualification section shows it.
 */
sealed class QualificationUiState {
    data object Loading : QualificationUiState()

    /** Nothing answered yet: the section offers to qualify. */
    data object Empty : QualificationUiState()

    data class Replies(val replies: ImmutableList<FormReply>) : QualificationUiState()
}
