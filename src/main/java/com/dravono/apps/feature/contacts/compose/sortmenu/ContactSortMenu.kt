/*
 * Shows the sort options as a vertical list inside an elevated card. Each row is drawn by
 * SortMenuItem, and a click on any row hands that row's sort order straight to the caller's
 * onItemClick; this menu keeps no state of its own.
 */
package com.dravono.apps.feature.contacts.compose.sortmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravono.apps.feature.contacts.ContactSortOrder
import kotlinx.collections.immutable.ImmutableList
import app.contacts.sort.SortMenuItem as SortMenuOption
import theme.Spacing
import theme.ThemeProvider

@Composable
internal fun ContactSortMenu(
    menuItems: ImmutableList<SortMenuOption>,
    onItemClick: (ContactSortOrder) -> Unit,
) {
    // The same spacing token sets both the default and the focused elevation, so focus does not
    // change the card's shadow.
    Card(
        modifier = Modifier
            .padding(horizontal = Spacing.s, vertical = Spacing.xs),
        elevation = CardDefaults.cardElevation(
            defaultElevation = Spacing.s,
            focusedElevation = Spacing.s,
        ),
    ) {
        // The background is applied before the padding, so the vertical padding area is painted
        // too.
        LazyColumn(
            modifier = Modifier
                .background(ThemeProvider.colors.paper)
                .padding(vertical = Spacing.s),
        ) {
            // Rows are keyed by item.mode, so each mode may appear at most once in menuItems,
            // because LazyColumn throws on duplicate keys.
            items(menuItems, key = { it.mode }) {
                SortMenuItem(
                    item = it,
                    onClick = onItemClick,
                )
            }
        }
    }
}
