/*
 * Shows one contacts list per page in a full-screen horizontal pager and keeps the pager in step
 * with the parent's page index both ways. A new state.currentPageIndex animates the pager there,
 * and each change of the pager's current page goes to onPageChanged. previewContactsCallbacks
 * supplies handlers that do nothing.
 */
package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import com.dravono.apps.feature.contacts.ContactsViewState

/**
 * Renders the swipeable pager of contact pages and notifies the parent component when the active page changes.
 */
@Composable
fun ContactsContent(
    state: ContactsViewState,
    callbacks: ContactsListComponentCallbacks,
    onPageChanged: (Int) -> Unit,
) {
    // initialPage is read only when the state is first created, so later index changes arrive
    // through the effect below; the page count follows state.contacts.size.
    val pagerState = rememberPagerState(
        initialPage = state.currentPageIndex,
        pageCount = { state.contacts.size },
    )
    // Lets the long-running collector call the latest onPageChanged without restarting the effect
    // when the lambda changes.
    val onPageChangedState = rememberUpdatedState(onPageChanged)

    // Keyed on the index, so the effect restarts and animates each time the parent picks another
    // page.
    LaunchedEffect(state.currentPageIndex) {
        pagerState.animateScrollToPage(state.currentPageIndex)
    }

    LaunchedEffect(pagerState) {
        // snapshotFlow emits only when currentPage actually changes, so the parent hears of each
        // page switch once.
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                onPageChangedState.value(page)
            }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
    ) { page ->
        val contactsViewState = state.contacts[page]
        // All pages share state.loading, so the refresh indicator shows on every page at once.
        ContactListContentComponent(
            contacts = contactsViewState.contacts,
            hasPendingConnections = contactsViewState.hasPendingConnections,
            hasUnsyncedContacts = contactsViewState.hasUnsyncedContacts,
            isRefreshing = state.loading,
            callbacks = callbacks,
        )
    }
}

fun previewContactsCallbacks(): ContactsListComponentCallbacks {
    return ContactsListComponentCallbacks(
        onUnsyncedContactClicked = ::noopUnsyncedContactClick,
        onPendingConnectionsClicked = ::noopPendingConnectionsClick,
        onPullToRefresh = ::noopPullToRefresh,
        onConnectClicked = ::noopConnectClick,
        onMessageClicked = ::noopMessageClick,
        onContactItemPressed = ::noopContactItemPress,
    )
}

private fun noopUnsyncedContactClick() {}

private fun noopPendingConnectionsClick() {}

private fun noopPullToRefresh() {}

private fun noopConnectClick(uuid: String) {}

private fun noopMessageClick(uuid: String) {}

private fun noopContactItemPress(uuid: String) {}
