package com.dravono.apps.core.data.repository

import app.pendingconnections.mapping.PendingConnectionMapper
import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.PendingConnectionRequestsQuery
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingConnectionEntity
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingEventPersonConnectionRequestDao
import com.dravono.apps.core.graphql.toDataFlow
import connections.PendingConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * ContactsRepository on the pending-requests table, refreshed with the core API's
 * PendingConnectionRequests query.
 */
class ContactsRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val pendingConnectionDao: PendingEventPersonConnectionRequestDao,
    private val pendingConnectionMapper: PendingConnectionMapper,
) : ContactsRepository {

    override fun pendingConnections(eventId: String): Flow<List<PendingConnection>> =
        pendingConnectionDao.observeRequests(eventId).map(pendingConnectionMapper::toUiModels)

    override fun observePendingConnectionsCount(eventId: String): Flow<Int> =
        pendingConnectionDao.observeCount(eventId)

    override suspend fun refreshConnections(eventId: String) {
        val requests = apolloClient.query(PendingConnectionRequestsQuery(eventId)).toDataFlow().first()
            .pendingConnectionRequests
        // upsert drops the event's rows for people no longer pending, then stores the others.
        pendingConnectionDao.upsert(
            requests.mapNotNull { request ->
                val person = request.eventPerson
                PendingConnectionEntity(
                    eventId = eventId,
                    eventPersonId = person.id,
                    userId = person.userId ?: return@mapNotNull null,
                    firstName = person.firstName,
                    lastName = person.lastName,
                    jobTitle = person.jobTitle,
                    organization = person.organization,
                    photoUrl = person.photoUrl,
                    isSentRequest = request.isSentRequest,
                    type = null,
                    communityId = request.communityId,
                    connectionRequestDate = request.requestedAt,
                )
            },
            eventId,
        )
    }
}
