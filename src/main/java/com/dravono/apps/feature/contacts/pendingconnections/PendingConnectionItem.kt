package com.dravono.apps.feature.contacts.pendingconnections

import model.Person

/**
 * Rows of one list: person entries and request-date headers.
 */
sealed class PendingConnectionItem {
    data class Connection(val person: Person) : PendingConnectionItem()
    data class Header(val requestDate: String) : PendingConnectionItem()
}
