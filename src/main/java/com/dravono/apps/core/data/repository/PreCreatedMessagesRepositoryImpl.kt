/*
 * Turns each suggestion request into one RequestMessageSuggestionsQuery sent through the Apollo
 * client, and returns the messageSuggestions list of the first data emission. Each public method
 * only picks the suggestion type and which of recipients, exhibitor and event to send, then
 * delegates to the private suggestions helper. Connection requests use CONNECTION_REQUEST, and
 * every meeting request uses MEETING_REQUEST.
 */
package com.dravono.apps.core.data.repository

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.RequestMessageSuggestionsQuery
import com.dravono.apps.android.coreapi.type.Core_MessageSuggestionType
import com.dravono.apps.android.coreapi.type.Core_RequestMessageSuggestionsInput
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.first

/** PreCreatedMessagesRepository on the core API's RequestMessageSuggestions query. */
class PreCreatedMessagesRepositoryImpl(private val apolloClient: ApolloClient) : PreCreatedMessagesRepository {

    /**
     * With no event id, the eventId field is left absent from the input.
     */
    override suspend fun getMessageSuggestions(contactId: String) =
        suggestions(Core_MessageSuggestionType.CONNECTION_REQUEST, listOf(contactId), exhibitorId = null, eventId = null)

    override suspend fun getMessageSuggestionsForEvent(contactId: String, eventId: String) =
        suggestions(Core_MessageSuggestionType.CONNECTION_REQUEST, listOf(contactId), exhibitorId = null, eventId)

    /**
     * The slug is sent as the only entry of the recipient profile id list.
     */
    override suspend fun getMessagesForPerson(slugId: String, eventId: String) =
        suggestions(Core_MessageSuggestionType.MEETING_REQUEST, listOf(slugId), exhibitorId = null, eventId)

    /**
     * Recipients are left absent here, so the exhibitor id alone names the target.
     */
    override suspend fun getMessagesForExhibitor(exhibitorId: String, eventId: String) =
        suggestions(Core_MessageSuggestionType.MEETING_REQUEST, recipients = null, exhibitorId, eventId)

    override suspend fun getMessagesForPeople(peopleIds: List<String>, eventId: String) =
        suggestions(Core_MessageSuggestionType.MEETING_REQUEST, peopleIds, exhibitorId = null, eventId)

    /**
     * Optional.presentIfNotNull leaves each null argument out of the input. first() suspends until
     * the first data emission and then stops collecting.
     */
    private suspend fun suggestions(
        type: Core_MessageSuggestionType,
        recipients: List<String>?,
        exhibitorId: String?,
        eventId: String?,
    ): List<String> = apolloClient.query(
        RequestMessageSuggestionsQuery(
            Core_RequestMessageSuggestionsInput(
                requestType = type,
                recipientsProfileIds = Optional.presentIfNotNull(recipients),
                exhibitorId = Optional.presentIfNotNull(exhibitorId),
                eventId = Optional.presentIfNotNull(eventId),
            ),
        ),
    ).toDataFlow().first().messageSuggestions
}
