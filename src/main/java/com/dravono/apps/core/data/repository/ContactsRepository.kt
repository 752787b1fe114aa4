package com.dravono.apps.core.data.repository

import contact.Contact
import connections.PendingConnection
import kotlinx.coroutines.flow.Flow

/**
 * The user's contacts as the device keeps them, and the pending connection requests of an event:
 * read from the local store, refreshed from the server.
 */
interface ContactsRepository {
    /** The contacts made at the event. */
    fun observeContactsForEvent(eventId: String): Flow<List<Contact>>

    /** All contacts, as stored for the event (and those stored for no event). */
    fun observeAllContactsForEvent(eventId: String): Flow<List<Contact>>

    /** The contacts made at the community's events. */
    fun observeContactsForCommunity(communityId: String): Flow<List<Contact>>

    /** All contacts. */
    fun observeAllContacts(): Flow<List<Contact>>

    /** Each check stores the server's contacts of its scope; false when they could not be had. */
    suspend fun checkEventLevelUpdate(eventId: String): Boolean

    suspend fun checkPreferredEventUpdate(eventId: String): Boolean

    suspend fun checkCommunityLevelUpdate(communityId: String): Boolean

    suspend fun checkContactsUpdate(): Boolean

    /** The event's pending requests, sent or received, in request order; emits again on each change. */
    fun pendingConnections(eventId: String): Flow<List<PendingConnection>>

    /** How many requests are pending at the event. */
    fun observePendingConnectionsCount(eventId: String): Flow<Int>

    /** Replaces the event's stored pending requests with the server's. */
    suspend fun refreshConnections(eventId: String)
}
