/*
 * Loads and submits qualification data for a connection through the connection API client, turning
 * each raw response into domain objects with a dedicated converter. The two qualifier-form reads
 * take an event and a connection id and run on the injected I/O dispatcher. Submitting replies,
 * the qualified-events lookup and the basic-data lookup call the client from the caller's context.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.android.coreapi.type.Core_ReplyFormFieldInput
import com.dravono.apps.core.data.graphql.core.CoreConnectionApiClient
import app.event.BasicEventData
import form.FormReply
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import qualification.ConnectionBasicData
import qualification.ConnectionQualificationConverter
import qualification.ExhibitorMemberConverter
import qualification.PersonAnswers
import qualification.QualificationConnectionConverter
import qualification.QualifierForm
import qualification.QualifierFormsResult
import qualification.QualifierFormsWithConnectionConverter

class WellaLixRepositoryImpl(
    private val client: CoreConnectionApiClient,
    private val exhibitorMemberConverter: ExhibitorMemberConverter,
    private val qualifierFormsWithConnectionConverter: QualifierFormsWithConnectionConverter,
    private val connectionQualificationConverter: ConnectionQualificationConverter,
    private val qualificationConnectionConverter: QualificationConnectionConverter,
    private val ioDispatcher: CoroutineDispatcher,
) : WellaLixRepository {

    override suspend fun getPersonAnswers(
        eventId: String,
        connectionId: String
    ): PersonAnswers {
        // Both the client call and the conversion run on ioDispatcher, and eventId is passed to
        // the converter as well as to the query.
        return withContext(ioDispatcher) {
            val response = client.listQualifierFormsWithMyReplies(eventId, connectionId)
            qualifierFormsWithConnectionConverter.toPersonAnswers(response, eventId)
        }
    }

    override suspend fun submitReplies(
        formId: String,
        connectionId: String,
        replies: List<FormReply>,
        ignoreDeletedQuestions: Boolean
    ) {
        // Unlike the reads, this has no withContext. Each FormReply becomes one input field with
        // its fieldId and value, in the same order, and ignoreDeletedQuestions is forwarded
        // unchanged.
        client.replyToQualifiersForm(
            formId,
            connectionId,
            replies.toReplyFormFields(),
            ignoreDeletedQuestions
        )
    }

    override suspend fun getQualifierForms(
        eventId: String,
        connectionId: String
    ): QualifierFormsResult<QualifierForm> {
        // Follows the same pattern as getPersonAnswers but uses another query and converter, so it
        // yields the forms rather than the person's answers.
        return withContext(ioDispatcher) {
            val response = client.listQualifierFormsWithConnectionInfo(eventId, connectionId)
            exhibitorMemberConverter.toQualifierForms(response, eventId)
        }
    }


    /**
     * The mapping is one-to-one, so an empty reply list still results in a submit call, with an
     * empty field list.
     */
    private fun List<FormReply>.toReplyFormFields(): List<Core_ReplyFormFieldInput> =
        map { Core_ReplyFormFieldInput(it.fieldId, it.value) }

    /**
     * No dispatcher switch happens here, and the converted list may hold null entries.
     */
    override suspend fun getQualifiedEvents(connectionId: String): List<BasicEventData?> =
        connectionQualificationConverter.toEvents(client.getEventsForQualification(connectionId))

    override suspend fun getConnectionBasicData(connectionId: String): ConnectionBasicData {
        val response = client.getConnectionBasicData(connectionId)
        // Throws IllegalArgumentException when the response has no connection or the converter
        // returns null. Callers therefore get either a non-null ConnectionBasicData or an
        // exception.
        return requireNotNull(
            qualificationConnectionConverter.toConnectionBasicData(
                requireNotNull(response.connection).basicConnectionUnionFragment
            )
        )
    }
}
