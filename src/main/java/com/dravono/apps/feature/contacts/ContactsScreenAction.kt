/*
 * Lists the navigation requests the contacts screen can emit, each carrying what its target screen
 * needs.
 */
package com.dravono.apps.feature.contacts

import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.data.model.PersonContext
import app.people.User

sealed class ContactsScreenAction {
    data class OpenContactDetail(val index: Int, val items: List<User>) :
        ContactsScreenAction()

    /**
     * eventId is nullable here, unlike in OpenPendingConnections, which always needs one.
     */
    data class OpenMessageScreen(val userId: String, val userName: String, val eventId: String?) :
        ContactsScreenAction()

    data object OpenOfflineScans : ContactsScreenAction()

    data class OpenConnectionRequestScreen(
        val userId: String,
        val userName: String,
        val personContext: PersonContext,
        val person: Person?
    ) : ContactsScreenAction()

    data class OpenPendingConnections(val eventId: String) : ContactsScreenAction()
}
