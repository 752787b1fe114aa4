/*
 * Renders pending connections as a lazy list. Header items become sticky headers keyed by request
 * date, and connection items become animated rows keyed by person id. A default item is appended
 * after all entries.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.addDefaultItem
import com.dravono.apps.feature.contacts.compose.HeaderView
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PendingConnectionsComponent(
    people: ImmutableList<PendingConnectionItem>,
    onClick: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        people.forEachIndexed { index, pendingConnection ->
            when (pendingConnection) {
                is PendingConnectionItem.ConnectionItem -> {
                    // For example, with the list [Header, A, B, Header, C], A gets true because B
                    // follows it. B gets false because a header follows, and C gets false because
                    // nothing follows.
                    val hasHeaderAfter = isPendingConnectionAt(people, index + 1)
                    // LazyColumn keys must be unique, so two rows with the same person id would
                    // fail at runtime. The same holds for two headers with the same requestDate.
                    item(key = pendingConnection.person.id) {
                        PendingConnection(
                            person = pendingConnection.person.data,
                            status = pendingConnection.person.status,
                            sentRequest = hasHeaderAfter,
                            modifier = Modifier.animateItem(),
                            onClick = { onClick(pendingConnection.person.id) }
                        )
                    }
                }
                is PendingConnectionItem.HeaderItem -> {
                    stickyHeader(key = pendingConnection.requestDate) {
                        HeaderView(pendingConnection.requestDate, null)
                    }
                }
            }
        }
        addDefaultItem()
    }
}

/**
 * The size check runs first, so an index past the end returns false without indexing the list.
 */
private fun isPendingConnectionAt(items: List<PendingConnectionItem>, index: Int): Boolean =
    items.size > index && items[index] !is PendingConnectionItem.HeaderItem
