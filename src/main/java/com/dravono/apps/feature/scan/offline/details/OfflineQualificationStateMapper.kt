/*
 * Turns an exhibitor member's stored question answers plus the basic qualifiers into one
 * QualificationUiState. toState maps each question through the ReplyMapper, then buildReplies
 * appends the rating and notes after those answers, so question replies come first, then the
 * rating, then the notes.
 */
package com.dravono.apps.feature.scan.offline.details

import app.survey.question.FormReply
import app.survey.question.QualificationUiState
import app.survey.question.ReplyMapper
import qualification.BasicQualifiers
import qualification.ExhibitorEntry as ExhibitorMember
import kotlinx.collections.immutable.toImmutableList

class OfflineQualificationStateMapper(
    private val qualificationFormFieldToUiReplyConverter: ReplyMapper
) {
    fun toState(
        basicQualifiers: BasicQualifiers,
        exhibitorMember: ExhibitorMember?
    ): QualificationUiState {

        // Null when the member, its details or its questions are absent; any question the mapper
        // turns into null is dropped.
        val queriesReplies = exhibitorMember?.details?.questions?.mapNotNull {
            qualificationFormFieldToUiReplyConverter.toReply(it)
        }

        val replies = buildReplies(
            qualificationFormReplies = queriesReplies,
            baseQualifiers = basicQualifiers
        ).toImmutableList()

        // Example: no questions, a rating of 0.0 and empty notes give no replies, so the state is
        // Empty.
        return if (replies.isEmpty()) {
            QualificationUiState.Empty
        } else {
            QualificationUiState.Replies(replies)
        }
    }

    private fun buildReplies(
        qualificationFormReplies: List<FormReply.ChoiceOrTextReply>?,
        baseQualifiers: BasicQualifiers
    ): List<FormReply> {
        val answers = mutableListOf<FormReply>()
        if (qualificationFormReplies != null) {
            answers.addAll(qualificationFormReplies)
        }

        val ratingValue = baseQualifiers.rating

        // Ratings below 1.0 count as no rating. For example, 0.0 is skipped, while 3.0 becomes
        // Rating(3.0f).
        if (ratingValue != null && ratingValue >= 1.0) {
            answers.add(FormReply.Rating(ratingValue.toFloat()))
        }

        val notes = baseQualifiers.notes
        if (notes.isNotEmpty()) {
            answers.add(FormReply.Notes(notes))
        }
        return answers.toList()
    }
}
