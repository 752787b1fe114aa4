/*
 * Sealed one-off events: show a message given as an Int, or open details at an index within a user
 * list.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import app.people.User

sealed class PendingConnectionsEvent {
    data class ShowMessage(val message: Int) : PendingConnectionsEvent()
    data class OpenPersonDetails(val index: Int, val items: List<User>) : PendingConnectionsEvent()
}
