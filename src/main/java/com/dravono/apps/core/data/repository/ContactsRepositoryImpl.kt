/*
 * Keeps the user's contacts in three tables: one for contacts made at an event, one for contacts
 * made at a community's events, and a regular one for all contacts. Pending connection requests
 * live in a fourth table. The observe methods read a table and unwrap each row's contact. The
 * check methods run the MyContacts query with the scope they need through sync and hand the result
 * to that table's upsert. refreshConnections does the same for pending requests, but it lets a
 * failed query throw instead of returning false.
 */
package com.dravono.apps.core.data.repository

import app.pendingconnections.mapping.PendingConnectionMapper
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.MyContactsQuery
import com.dravono.apps.android.coreapi.PendingConnectionRequestsQuery
import com.dravono.apps.core.data.db.room.model.contacts.communitycontact.CommunityLevelContact
import com.dravono.apps.core.data.db.room.model.contacts.communitycontact.CommunityLevelContactDao
import com.dravono.apps.core.data.db.room.model.contacts.eventcontact.EventLevelContact
import com.dravono.apps.core.data.db.room.model.contacts.eventcontact.EventLevelContactDao
import com.dravono.apps.core.data.db.room.model.contacts.regularcontact.RegularContact
import com.dravono.apps.core.data.db.room.model.contacts.regularcontact.RegularContactDao
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingConnectionEntity
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingEventPersonConnectionRequestDao
import com.dravono.apps.core.graphql.toDataFlow
import contact.Contact
import contact.ContactStatus
import connections.PendingConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import yk.ContactType

/**
 * ContactsRepository on the contact and pending-request tables, refreshed with the core API's
 * MyContacts and PendingConnectionRequests queries.
 */
class ContactsRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val pendingConnectionDao: PendingEventPersonConnectionRequestDao,
    private val pendingConnectionMapper: PendingConnectionMapper,
    private val regularContactDao: RegularContactDao,
    private val eventContactDao: EventLevelContactDao,
    private val communityContactDao: CommunityLevelContactDao,
) : ContactsRepository {

    /**
     * Reads rows of the event-level table only; each row wraps one Contact.
     */
    override fun observeContactsForEvent(eventId: String): Flow<List<Contact>> =
        eventContactDao.observeByEventId(eventId).map { rows -> rows.map { it.contact } }

    /**
     * Reads regular-table rows stored under this event, from the same table as observeAllContacts.
     */
    override fun observeAllContactsForEvent(eventId: String): Flow<List<Contact>> =
        regularContactDao.observeByEventId(eventId).map { rows -> rows.map { it.contact } }

    override fun observeContactsForCommunity(communityId: String): Flow<List<Contact>> =
        communityContactDao.observeByCommunityId(communityId).map { rows -> rows.map { it.contact } }

    override fun observeAllContacts(): Flow<List<Contact>> =
        regularContactDao.observeAll().map { rows -> rows.map { it.contact } }

    /**
     * The query is scoped to the event, and every row is stored with that event's id.
     */
    override suspend fun checkEventLevelUpdate(eventId: String) = sync(eventId = eventId) { contacts ->
        eventContactDao.upsert(contacts.map { EventLevelContact(it.toContact(), eventId) }, eventId)
    }

    /**
     * The query has no scope. Each contact is stored in the regular table under this event and
     * keeps its own community and event ids from the response.
     */
    override suspend fun checkPreferredEventUpdate(eventId: String) = sync { contacts ->
        regularContactDao.upsert(contacts.map { RegularContact(it.toContact(), eventId, it.communityId, it.eventId) }, eventId)
    }

    /**
     * The query is scoped to the community, and each row keeps that community's id.
     */
    override suspend fun checkCommunityLevelUpdate(communityId: String) = sync(communityId = communityId) { contacts ->
        communityContactDao.upsert(contacts.map { CommunityLevelContact(it.toContact(), communityId) }, communityId)
    }

    /**
     * Runs an unscoped fetch and stores it in the regular table, with null as the upsert's scope.
     */
    override suspend fun checkContactsUpdate() = sync { contacts ->
        regularContactDao.upsert(contacts.map { RegularContact(it.toContact(), "", it.communityId, it.eventId) }, null)
    }

    /** Fetches the contacts of the scope and stores them; false, with the store unchanged, when the fetch fails. */
    private suspend fun sync(
        eventId: String? = null,
        communityId: String? = null,
        store: suspend (List<MyContactsQuery.MyContact>) -> Unit,
    ): Boolean {
        // runCatching covers both the query and the wait for its first result, so any throw there
        // returns false before store runs.
        val contacts = runCatching {
            apolloClient.query(MyContactsQuery(Optional.presentIfNotNull(eventId), Optional.presentIfNotNull(communityId)))
                .toDataFlow().first().myContacts
        }.getOrElse { return false }
        // store runs outside runCatching, so a failing write propagates to the caller instead of
        // becoming false.
        store(contacts)
        return true
    }

    /**
     * Every fetched contact is marked CONNECTED with type CONNECTION. jobTitle becomes position
     * and organization becomes company.
     */
    private fun MyContactsQuery.MyContact.toContact() = Contact(
        id = id,
        userId = userId,
        firstName = firstName,
        lastName = lastName,
        position = jobTitle,
        company = organization,
        image = photoUrl,
        status = ContactStatus.CONNECTED,
        connected = connectedAt,
        type = ContactType.CONNECTION,
    )

    /**
     * Reads the event's stored requests and converts them to UI models with the mapper on each
     * emission.
     */
    override fun pendingConnections(eventId: String): Flow<List<PendingConnection>> =
        pendingConnectionDao.observeRequests(eventId).map(pendingConnectionMapper::toUiModels)

    override fun observePendingConnectionsCount(eventId: String): Flow<Int> =
        pendingConnectionDao.observeCount(eventId)

    /**
     * Unlike the check methods, this does not catch query errors. They reach the caller before
     * upsert runs, so the table stays unchanged.
     */
    override suspend fun refreshConnections(eventId: String) {
        // Only the first result of the query flow is used.
        val requests = apolloClient.query(PendingConnectionRequestsQuery(eventId)).toDataFlow().first()
            .pendingConnectionRequests
        // upsert drops the event's rows for people no longer pending, then stores the others.
        pendingConnectionDao.upsert(
            requests.mapNotNull { request ->
                val person = request.eventPerson
                // A request whose person has no userId is skipped through return@mapNotNull. The
                // rest are stored with the event's id and a null type.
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
