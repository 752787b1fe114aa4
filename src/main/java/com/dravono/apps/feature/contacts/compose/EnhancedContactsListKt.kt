/*
 * Renders the contacts screen as one vertical lazy list built from ContactsUiState entries.
 * EnhancedContactsListContent hosts the LazyColumn and passes its scope to addContactItems.
 * addContactItems walks the entries in order and emits one list item per entry, turning Header
 * contacts into sticky headers, then closes the list with a divider. Each contact row's card style
 * is chosen by looking one entry ahead through isCardItemAt and isCardItem.
 */
package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import contacts.ContactItem
import contacts.Header
import androidx.compose.material3.HorizontalDivider
import com.dravono.apps.feature.contacts.pendingconnections.NoConnectionsComponent
import kotlinx.collections.immutable.ImmutableList
import theme.ThemeProvider

@Composable
fun EnhancedContactsListContent(
    contactList: ImmutableList<ContactsUiState>,
    listState: LazyListState,
    callbacks: ContactsListComponentCallbacks
) {
    LazyColumn(
        state = listState,
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeProvider.colors.background),
        content = {
            addContactItems(contactList, callbacks, this)
        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
private fun addContactItems(contactList: ImmutableList<ContactsUiState>,
                            callbacks: ContactsListComponentCallbacks,
                            lazyListScope: LazyListScope) {
    // Entries are emitted in input order, and index is used only to peek at the following entry.
    contactList.forEachIndexed { index, item ->
        when(item) {
            ContactsUiState.NoConnections -> {
                lazyListScope.item {
                    NoConnectionsComponent()
                }
            }

            ContactsUiState.PendingConnectionsHeader -> {
                lazyListScope.item {
                    // The divider shows only when the list holds no ContactsUiState.ContactItem
                    // entry at all, header or contact. The whole list is scanned each time this
                    // item composes.
                    PendingConnectionComponent(
                        showDivider = contactList.filterIsInstance<ContactsUiState.ContactItem>().isEmpty(),
                        onClick = callbacks.onPendingConnectionsClicked
                    )
                }
            }

            ContactsUiState.UnsyncedContactsHeader -> {
                lazyListScope.item {
                    UnsyncedContactComponent(
                        onClick = callbacks.onUnsyncedContactClicked
                    )
                }
            }

            is ContactsUiState.ContactItem -> {
                when(val listItem = item.contact) {
                    is Header -> {
                        // The header text is the item key, so header texts must be unique within
                        // the list, or LazyColumn fails on the duplicate key.
                        lazyListScope.stickyHeader(key = listItem.text) {
                            HeaderView(listItem.text, null)
                        }
                    }

                    is ContactItem -> {
                        // The following item decides how this contact is drawn.
                        val isCard = isCardItemAt(contactList, index + 1)
                        // Contact ids share the key space with header texts, so they must not
                        // repeat or match any header text.
                        lazyListScope.item(key = listItem.id) {
                            ContactItemView(
                                listItem,
                                isCard,
                                callbacks.onConnectClicked,
                                callbacks.onMessageClicked,
                                callbacks.onContactItemPressed
                            )
                        }
                    }
                }
            }
        }
    }

    // This divider is appended after every entry, so even an empty list shows one item.
    lazyListScope.item {
        HorizontalDivider(color = ThemeProvider.colors.divider)
    }
}

/**
 * A missing next entry counts as not a card. For a list of size 3, index 3 gives false, so the
 * last entry, if it is a contact, is never drawn as a card.
 */
private fun isCardItemAt(items: List<ContactsUiState>, index: Int): Boolean =
    if (items.size > index) {
        items[index].isCardItem()
    } else {
        false
    }

private fun ContactsUiState.isCardItem(): Boolean =
    when(this) {
        // The three fixed entries count as cards. A contact followed by, for example,
        // UnsyncedContactsHeader is therefore drawn as a card. Only a following Header or the end
        // of the list turns the card style off.
        ContactsUiState.NoConnections, ContactsUiState.PendingConnectionsHeader, ContactsUiState.UnsyncedContactsHeader -> true
        is ContactsUiState.ContactItem -> when(contact) {
            is ContactItem -> true
            is Header -> false
        }
    }
