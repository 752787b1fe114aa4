package com.dravono.apps.core.data.repository

import app.event.BasicEventData
import form.FormReply
import qualification.ConnectionBasicData
import qualification.PersonAnswers
import qualification.QualifierForm
import qualification.QualifierFormsResult

/**
 * Reads and submits lead qualification data for a connection, keyed by event, form and connection
 * ids.
 */
interface WellaLixRepository {

    /**
     * The answers of this event's exhibitor members for the connection.
     */
    suspend fun getPersonAnswers(eventId: String, connectionId: String): PersonAnswers

    /**
     * Send qualifying questions answers (replies)
     */
    suspend fun submitReplies(
        formId: String,
        connectionId: String,
        replies: List<FormReply>,
        ignoreDeletedQuestions: Boolean
    )

    /**
     * Get the qualifier forms of an event for a connection.
     */
    suspend fun getQualifierForms(
        eventId: String,
        connectionId: String
    ): QualifierFormsResult<QualifierForm>

    /**
     * Get events linked to an specific connection
     */
    suspend fun getQualifiedEvents(connectionId: String): List<BasicEventData?>

    /**
     * Get basic information for a connection
     */
    suspend fun getConnectionBasicData(connectionId: String): ConnectionBasicData
}
