package com.dravono.apps.core.data.repository

/**
 * Ready-made messages the server suggests for a request: a connection request to a person, a
 * meeting request to a person, to several people or to an exhibitor.
 */
interface PreCreatedMessagesRepository {
    suspend fun getMessageSuggestions(contactId: String): List<String>

    suspend fun getMessageSuggestionsForEvent(contactId: String, eventId: String): List<String>

    suspend fun getMessagesForPerson(slugId: String, eventId: String): List<String>

    suspend fun getMessagesForExhibitor(exhibitorId: String, eventId: String): List<String>

    suspend fun getMessagesForPeople(peopleIds: List<String>, eventId: String): List<String>
}
