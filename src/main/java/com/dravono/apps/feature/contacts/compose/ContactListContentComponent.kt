package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.dravono.apps.core.ui.compose.components.customscrollbar.IndicatorContent
import com.dravono.apps.core.ui.compose.components.customscrollbar.LazyColumnScrollbar
import com.dravono.apps.core.ui.compose.components.customscrollbar.LazyColumnScrollbarProperties
import com.dravono.apps.feature.contacts.R
import theme.ThemeProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import androidx.compose.foundation.shape.CircleShape
import app.people.ItemImage
import app.people.PersonStatusDetails
import contacts.ConnectionContact
import contacts.ContactItem
import contacts.Header
import contacts.ListItem

/**
 * The main content component for the contact list.
 *
 * Wraps a [LazyColumnScrollbar] in a pull-to-refresh box and scrolls back to the top
 * when the list of contacts changes.
 *
 * @param contacts The contacts to display.
 * @param hasPendingConnections Whether the pending connections header should be shown.
 * @param hasUnsyncedContacts Whether the unsynced contacts header should be shown.
 * @param isRefreshing Whether a pull-to-refresh is in progress.
 * @param callbacks Callbacks for user interactions and pull-to-refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ContactListContentComponent(
    contacts: ImmutableList<ListItem>,
    hasPendingConnections: Boolean,
    hasUnsyncedContacts: Boolean,
    isRefreshing: Boolean,
    callbacks: ContactsListComponentCallbacks,
) {
    val contactListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Starts empty, so a first list that is also empty compares equal and causes no scroll.
    var previousItems by remember { mutableStateOf<ImmutableList<ListItem>>(persistentListOf()) }

    // Rebuilt whenever contacts change, so the lambda always compares against the latest list
    // rather than a captured old one.
    val onItemsChange =
        remember(contacts, coroutineScope, contactListState) {
            {
                // This is structural List equality, so a new list instance with the same elements
                // does not scroll.
                if (previousItems != contacts) {
                    coroutineScope.launch {
                        contactListState.animateScrollToItem(0)
                        // Set only after the animation finishes; if the scroll is cancelled, the
                        // old value stays and the next recomposition tries again.
                        previousItems = contacts
                    }
                }
            }
        }
    // Runs after every successful composition, so scrolling never starts during composition
    // itself.
    SideEffect(onItemsChange)

    // The indicator lambda and renderContacts both use this same list, so an indicator index
    // always points at the row it labels.
    val listItems =
        remember(contacts, hasPendingConnections, hasUnsyncedContacts) {
            buildContactListItems(contacts, hasPendingConnections, hasUnsyncedContacts)
        }

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = callbacks.onPullToRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumnScrollbar(
            contactListState,
            getLazyColumnScrollbarProperties(),
            { index ->
                IndicatorContent(
                    listItems[index].getItemLabel(),
                    ThemeProvider.colors.surfaceInverse,
                    ThemeProvider.colors.textInverse,
                )
            },
        ) {
            EnhancedContactsListContent(listItems, contactListState, callbacks)
        }
    }
}

/**
 * Builds the flat list of [ContactsUiState] items that the scrollbar renders.
 *
 * Optionally prepends headers for unsynced contacts and pending connections,
 * then appends an empty-state item or the actual contact items.
 *
 * @param contacts The source list of contacts.
 * @param hasPendingConnections Whether the pending connections section is visible.
 * @param hasUnsyncedContacts Whether the unsynced contacts section is visible.
 * @return An [ImmutableList] ready for the scrollbar.
 */
private fun buildContactListItems(
    contacts: ImmutableList<ListItem>,
    hasPendingConnections: Boolean,
    hasUnsyncedContacts: Boolean,
): ImmutableList<ContactsUiState> =
    buildList {
        // Order is unsynced header, then pending header, then content. With both flags on, the
        // first contact sits at index 2; with three contacts, the list has 5 items.
        if (hasUnsyncedContacts) {
            add(ContactsUiState.UnsyncedContactsHeader)
        }
        if (hasPendingConnections) {
            add(ContactsUiState.PendingConnectionsHeader)
        }
        // An empty contact list still yields one NoConnections row, so the scrollbar never gets an
        // empty list.
        if (contacts.isEmpty()) {
            add(ContactsUiState.NoConnections)
        } else {
            addAll(contacts.map { ContactsUiState.ContactItem(it) })
        }
    }.toImmutableList()

/**
 * Builds a connected contact with placeholder data for the given [id].
 */
fun createFakeContact(id: String): ConnectionContact =
    ConnectionContact(
        id,
        ItemImage("Test $id", "Dev $id", null, "Mine $id", null),
        PersonStatusDetails.CONNECTED,
    )

/**
 * Maps a [ContactsUiState] item to the text label displayed in the scrollbar indicator.
 *
 * @receiver The UI state item.
 * @return The display label, or an empty string for non-contact items.
 */
private fun ContactsUiState.getItemLabel(): String =
    when (this) {
        is ContactsUiState.ContactItem -> getContactRowLabel(contact)
        // Only contact rows can carry an indicator label.
        ContactsUiState.NoConnections -> ""
        ContactsUiState.PendingConnectionsHeader -> ""
        ContactsUiState.UnsyncedContactsHeader -> ""
    }

/**
 * Returns the header text for header rows and an empty string for contacts.
 */
private fun getContactRowLabel(contactRow: ListItem): String =
    when (contactRow) {
        is Header -> contactRow.text
        is ContactItem -> ""
    }

/**
 * Returns the scrollbar styling properties for the contacts screen.
 *
 * @return A [LazyColumnScrollbarProperties] instance with themed colors.
 */
@Composable
private fun getLazyColumnScrollbarProperties(): LazyColumnScrollbarProperties =
    LazyColumnScrollbarProperties(
        dimensionResource(R.dimen.scrollbar_thumb_thickness),
        dimensionResource(R.dimen.scrollbar_thumb_padding),
        0.1f,
        ThemeProvider.colors.textSecondary,
        ThemeProvider.colors.surfaceInverse,
        CircleShape,
    )
