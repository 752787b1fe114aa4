/*
 * Holds composable lambdas as fields of one object, so each lambda is created once and the same
 * instance is reused as content. Two of them take a LazyItemScope receiver and serve as lazy-list
 * items. One shows NoConnectionsComponent with top padding from a dimension resource. The other
 * adds a spacer as tall as the navigation-bar inset. The third lambda builds a fixed list of UI
 * states and renders it through EnhancedContactsListContent for a preview.
 */
package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.dravono.apps.feature.contacts.ContactsDimens
import com.dravono.apps.feature.contacts.pendingconnections.NoConnectionsComponent
import contactlist.ContactEntry
import contactlist.HeaderFor
import kotlinx.collections.immutable.persistentListOf

/**
 * Composable lambdas used by EnhancedContactsListContent.
 */
object ContactsListComposableSingletons {
    /**
     * The padding is resolved inside the lambda because dimensionResource is composable and reads
     * the resources of the current composition.
     */
    val headerLambda: @Composable LazyItemScope.() -> Unit = {
        NoConnectionsComponent(
            modifier = Modifier.padding(
                top = dimensionResource(ContactsDimens.noConnectionsTopPadding)
            )
        )
    }

    // Keeps the last list item clear of the navigation bar
    val dividerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }

    /**
     * Mixes the three fixed top entries with letter headers A and B, each followed by test
     * contacts, so the preview shows section grouping. A new LazyListState starts the list at its
     * first item, and previewContactsCallbacks supplies the handlers.
     */
    val previewLambda: @Composable () -> Unit = {
        val mockItems = persistentListOf(
            ContactsUiState.TopHeader,
            ContactsUiState.TopActions,
            ContactsUiState.TopNotice,
            ContactsUiState.ContactItem(HeaderFor("A", "A")),
            ContactsUiState.ContactItem(ContactEntry(TestUtils.createTestContact(id = "12345"), null)),
            ContactsUiState.ContactItem(ContactEntry(TestUtils.createTestContact(id = "Hello"), null)),
            ContactsUiState.ContactItem(HeaderFor("B", "B")),
            ContactsUiState.ContactItem(ContactEntry(TestUtils.createTestContact(id = "2345"), null))
        )

        EnhancedContactsListContent(
            contactList = mockItems,
            listState = LazyListState(),
            callbacks = previewContactsCallbacks()
        )
    }

}
