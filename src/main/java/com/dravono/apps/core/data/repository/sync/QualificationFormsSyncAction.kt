/*
 * Submits a scan's stored qualification answers for a connection, one submitReplies call per
 * member, as a Completable run on ioDispatcher. Members are sent in list order. A GraphQL failure
 * skips only that member, while any other failure stops the loop and fails the Completable.
 */
package com.dravono.apps.core.data.repository.sync

import com.dravono.apps.core.data.repository.WellaLixRepository
import com.dravono.apps.core.graphql.GraphQlException
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx3.rxCompletable
import app.scancode.AnswerItemsConverter
import app.data.prisario.QualificationAnswers

internal class QualificationFormsSyncAction(
    private val wellaLixRepository: WellaLixRepository,
    private val answerValueToFormFieldReplyConverter: AnswerItemsConverter,
    private val ioDispatcher: CoroutineDispatcher,
) {
    // Swallows GraphQL errors, rethrows anything else
    private fun Throwable.ignoreError(): Unit = when (this) {
        is GraphQlException -> Unit
        else -> throw this
    }

    /**
     * Completes at once without sending anything when either argument is null.
     */
    fun sendQualificationForms(
        connectionId: String?,
        qualification: QualificationAnswers?,
    ): Completable =
        if (connectionId == null || qualification == null) Completable.complete()
        else rxCompletable(ioDispatcher) {
            sendExistingQualificationForms(connectionId, qualification)
        }

    private suspend fun sendExistingQualificationForms(
        connectionId: String,
        qualification: QualificationAnswers,
    ) {
        qualification.members.forEach { member ->
            try {
                // Replies that convert to null are dropped and the rest are flattened: replies A,
                // B, C converting to [a1, a2], null and [c1] send [a1, a2, c1].
                wellaLixRepository.submitReplies(
                    formId = member.formId,
                    connectionId = connectionId,
                    replies = member.replies.mapNotNull(answerValueToFormFieldReplyConverter::convertAnswer).flatten(),
                    ignoreDeletedQuestions = true
                )
            } catch (e: Throwable) {
                e.ignoreError()
            }
        }
    }
}
