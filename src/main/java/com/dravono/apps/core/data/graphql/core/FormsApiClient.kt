/*
 * Wraps two core API operations around one Apollo client. The forms query comes back as a flow of
 * data. The reply mutation is awaited once and returns its data. No state is kept between calls.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.AddReplyToFormMutation
import com.dravono.apps.android.coreapi.PlanningFormsQuery
import com.dravono.apps.android.coreapi.type.Core_AddReplyToFormInput
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.Flow

/** The session forms (polls, quizzes) of the core API: a session's forms page by page, and a reply. */
class FormsApiClient(private val apiClient: ApolloClient) {

    /**
     * No page size is sent, so the server decides how many forms a page holds. A null eventId or
     * after cursor is left out of the request rather than sent as null.
     */
    fun observeForms(sessionId: String, eventId: String?, after: String?): Flow<PlanningFormsQuery.Data> =
        apiClient.query(
            PlanningFormsQuery(
                planningId = sessionId,
                eventId = Optional.presentIfNotNull(eventId),
                pagination = Optional.present(Core_CursorPaginationInput(after = Optional.presentIfNotNull(after))),
            ),
        ).toDataFlow()

    suspend fun addReplyToForm(input: Core_AddReplyToFormInput): AddReplyToFormMutation.Data =
        apiClient.executeMutation(AddReplyToFormMutation(input))
}
