package com.dravono.apps.core.data.repository

import form.FormReply
import form.FormState
import app.mapper.PaginatedData
import kotlinx.coroutines.flow.Flow

interface FormRepository {
    suspend fun submitFormReplies(formId: String, replies: List<FormReply>): FormState
    /**
     * Results are paged through PaginatedData, and after sets where the requested page starts.
     */
    fun observeSessionQuestions(sessionId: String, eventId: String, after: String): Flow<PaginatedData<FormState>>
}
