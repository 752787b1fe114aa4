package com.dravono.apps.feature.contacts.compose

import contacts.ListItem

/** A row of a contacts page: the fixed banners and empty state, or a contact or section header. */
sealed interface ContactsUiState {
    data object NoConnections : ContactsUiState
    data object PendingConnectionsHeader : ContactsUiState
    data object UnsyncedContactsHeader : ContactsUiState
    data class ContactItem(val contact: ListItem) : ContactsUiState
}
