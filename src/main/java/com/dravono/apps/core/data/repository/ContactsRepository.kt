package com.dravono.apps.core.data.repository

import connections.PendingConnection
import kotlinx.coroutines.flow.Flow

/**
 * The user's contacts as the device keeps them: the pending connection requests of an event,
 * read from the local store and refreshed from the server.
 */
interface ContactsRepository {
    /** The event's pending requests, sent or received, in request order; emits again on each change. */
    fun pendingConnections(eventId: String): Flow<List<PendingConnection>>

    /** How many requests are pending at the event. */
    fun observePendingConnectionsCount(eventId: String): Flow<Int>

    /** Replaces the event's stored pending requests with the server's. */
    suspend fun refreshConnections(eventId: String)
}
