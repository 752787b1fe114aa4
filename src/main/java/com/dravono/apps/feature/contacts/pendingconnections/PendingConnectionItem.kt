/*
 * Sealed model for list rows: each row holds either one person or a date header string.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import app.people.Person2

sealed class PendingConnectionItem {
    data class ConnectionItem(val person: Person2) : PendingConnectionItem()
    data class HeaderItem(val requestDate: String) : PendingConnectionItem()
}
