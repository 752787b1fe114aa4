package com.dravono.apps.feature.contacts

import contacts.ListItem

/**
 * Holds the list items with the pending connection and unsynced contact flags.
 */
internal data class ContactList(
    val hasPendingConnections: Boolean,
    val hasUnsyncedContacts: Boolean,
    val contacts: p20.c_2<ListItem>
)
