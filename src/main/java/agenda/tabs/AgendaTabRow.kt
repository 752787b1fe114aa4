/*
 * Builds the agenda tab strip, with one Material3 Tab per AgendaItem inside a tab row whose form
 * depends on the selected flag. When selected is true the row scrolls with no edge padding, and
 * otherwise a fixed TabRow shares the width among the tabs. Both forms use a transparent container
 * and the same indicator and divider from TabRowDecorations. A tap reports only the tab's index
 * through onTabSelected, so the caller owns selectedIndex and must pass the new value back before
 * the highlight moves.
 */
package agenda.tabs

import androidx.annotation.DimenRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import sessions.R
import tabs.TabRowDecorations

@Composable
fun AgendaTabRow(
    tabs: ImmutableList<AgendaItem>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    selected: Boolean
) {
    ConditionalTabRow(
        modifier = Modifier.fillMaxWidth(),
        selected = selected,
        selectedIndex = selectedIndex
    ) {
        Tabs(tabs, selectedIndex, onTabSelected)
    }
}

// A scrollable row without edge padding when [selected] is true, a fixed row otherwise.
@Composable
private fun ConditionalTabRow(
    modifier: Modifier = Modifier,
    selected: Boolean,
    selectedIndex: Int,
    content: @Composable () -> Unit
) {
    if (selected) {
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            modifier = modifier,
            containerColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = TabRowDecorations.indicator(selectedIndex),
            divider = TabRowDecorations.divider(),
            tabs = content
        )
    } else {
        TabRow(
            selectedTabIndex = selectedIndex,
            modifier = modifier,
            containerColor = Color.Transparent,
            indicator = TabRowDecorations.indicator(selectedIndex),
            divider = TabRowDecorations.divider(),
            tabs = content
        )
    }
}

@Composable
fun Tabs(
    tabs: ImmutableList<AgendaItem>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    // Selection is matched by position, not by item, so two equal items still act as separate
    // tabs.
    tabs.forEachIndexed { index, tab ->
        val modifier = Modifier.widthIn(min = dimensionResource(tab.tabLabelRes()))
        val isSelected = selectedIndex == index
        Tab(
            selected = isSelected,
            onClick = { onTabSelected(index) },
            modifier = modifier,
            text = {
                AgendaTabContent(tab, selectedIndex == index)
            }
        )
    }
}

@DimenRes
private fun AgendaItem.tabLabelRes(): Int = when (this) {
    is AgendaItem.Day -> R.dimen.agenda_day_tab_width
    is AgendaItem.Text -> R.dimen.agenda_text_tab_width
}
