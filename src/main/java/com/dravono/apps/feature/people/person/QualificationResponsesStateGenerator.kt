/*
 * Merges qualification form replies with a connection's rating and note into one qualification UI
 * state, which is Empty when nothing is left.
 */
package com.dravono.apps.feature.people.person

import javax.inject.Inject

import app.eventperson.domain.ConnectionInfo
import kk.ContactInfo
import app.survey.question.FormReply
import app.survey.question.QualificationUiState
import kotlinx.collections.immutable.toImmutableList

/**
 * Converts qualification data into [QualificationUiState].
 */
class QualificationResponsesStateGenerator @Inject constructor() {

    private fun collectReplies(
        connectionInfo: ConnectionInfo,
        qualificationFormReplies: List<FormReply.ChoiceOrTextReply>?,
        contactInfo: ContactInfo?
    ): List<FormReply> = buildList {
        // Output order is fixed: form replies, then rating, then notes; the contact info's rating
        // and note override the connection's whenever they are non-null.
        qualificationFormReplies?.let { addAll(qualificationFormReplies) }
        (contactInfo?.rating ?: connectionInfo.rating)?.let { add(FormReply.Rating(it.toFloat())) }
        (contactInfo?.note ?: connectionInfo.note)?.takeIf { it.isNotEmpty() }?.let {
            // Because ?: falls back only on null, a contact note of "" hides a non-empty
            // connection note: it wins the elvis and is then dropped as empty.
            add(FormReply.Notes(it))
        }
    }

    fun createState(
        connectionInfo: ConnectionInfo,
        qualificationFormReplies: List<FormReply.ChoiceOrTextReply>?,
        contactInfo: ContactInfo?,
    ): QualificationUiState {
        val replies = collectReplies(connectionInfo, qualificationFormReplies, contactInfo)
        // Empty only when there are no form replies, no rating and no non-empty note.
        return if (replies.isEmpty()) QualificationUiState.Empty
        else QualificationUiState.Replies(replies.toImmutableList())
    }
}
