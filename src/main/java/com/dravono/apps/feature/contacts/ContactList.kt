/*
 * Holds the grouped list rows plus flags for pending connections and unsynced contacts.
 */
package com.dravono.apps.feature.contacts

import contacts.ListItem
import kotlinx.collections.immutable.ImmutableList

data class ContactList(
    val hasPendingConnections: Boolean,
    val hasUnsyncedContacts: Boolean,
    val contacts: ImmutableList<ListItem>
)
