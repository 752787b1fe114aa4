/*
 * Loads paginated forms for a session and submits form replies through FormsApiClient. Both paths
 * convert raw form fragments with FormDataConverter into FormState. Listing is a flow wrapped in
 * PaginatedData, and replying is a single suspending call.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.android.coreapi.type.Core_AddReplyToFormInput
import com.dravono.apps.android.coreapi.type.Core_ReplyFormFieldInput
import com.dravono.apps.core.data.graphql.core.FormsApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ql.FormDataConverter
import form.FormReply
import formdata.FormState
import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter

class FormsRepository(
    private val client: FormsApiClient,
    private val paginationDataConverter: PaginationDataConverter,
    private val formDataConverter: FormDataConverter,
    private val ioDispatcher: CoroutineDispatcher
) : FormRepository {

    /**
     * Each emission from the client is turned into one PaginatedData page, with nodes converted in
     * order, plus the page info and the total count. flowOn runs the client flow and this mapping
     * on ioDispatcher, while the collector keeps its own context.
     */
    override fun getForms(
        sessionId: String,
        eventId: String?,
        after: String?
    ): Flow<PaginatedData<FormState>> {
        return client.observeForms(sessionId, eventId, after)
            .map { data ->
                val forms = data.planning.forms
                paginationDataConverter.convert(
                    forms.nodes.map { formDataConverter.convert(it.formFragment) },
                    forms.pageInfo.pageInfoBis,
                    forms.totalCount
                )
            }
            .flowOn(ioDispatcher)
    }

    /**
     * The returned FormState is converted from the form carried in the reply response, not from
     * the local replies.
     */
    override suspend fun addReplyForForm(
        formId: String,
        replies: List<FormReply>
    ): FormState {
        val data = client.addReplyToForm(
            Core_AddReplyToFormInput(
                formId = formId,
                replies = replies.toReplyFields()
            )
        )
        return formDataConverter.convert(data.reply.form.formFragment)
    }

    /**
     * Maps each reply one to one, keeping order; an empty list yields an empty input list.
     */
    private fun List<FormReply>.toReplyFields(): List<Core_ReplyFormFieldInput> {
        return map { reply ->
            Core_ReplyFormFieldInput(
                fieldId = reply.fieldId,
                reply = reply.value
            )
        }
    }
}
