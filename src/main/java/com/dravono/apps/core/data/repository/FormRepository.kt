/*
 * Submits replies to a form, returning a FormState, and streams a session's forms as paginated
 * data after an optional cursor.
 */
package com.dravono.apps.core.data.repository

import form.FormReply
import formdata.FormState
import app.mapper.PaginatedData
import kotlinx.coroutines.flow.Flow

interface FormRepository {
    suspend fun addReplyForForm(formId: String, replies: List<FormReply>): FormState
    fun getForms(sessionId: String, eventId: String?, after: String?): Flow<PaginatedData<FormState>>
}
