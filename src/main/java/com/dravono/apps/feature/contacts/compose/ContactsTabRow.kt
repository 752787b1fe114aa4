/*
 * Draws a full-width row of tabs, one for each string resource id in tabs. The caller controls
 * which tab is selected. The highlighted tab, the indicator and the text colors all follow
 * selectedTab. A click only reports its index through onTabSelected, so the row changes only when
 * the caller passes a new selectedTab.
 */
package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import theme.Typography
import theme.ThemeProvider
import kotlinx.collections.immutable.ImmutableList
import zo.TabComposableHelper

@Composable
fun ContactsTabRow(
    tabs: ImmutableList<Int>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit
) {
    // With an unspecified container color and empty divider content, the helper's indicator, built
    // for the same selectedTab, marks the selection.
    TabRow(
        selectedTabIndex = selectedTab,
        modifier = Modifier.fillMaxWidth(),
        containerColor = Color.Unspecified,
        indicator = TabComposableHelper.createTabIndicator(selectedTab),
        divider = TabComposableHelper.getEmptyContent()
    ) {
        // Tab positions are list indices, so selectedTab must be a valid index into tabs for the
        // indicator and highlight to match a tab.
        tabs.forEachIndexed { index, tabTitle ->
            Tab(
                selected = selectedTab == index,
                onClick = { onTabSelected(index) },
                text = {
                    Text(
                        text = stringResource(tabTitle),
                        modifier = Modifier.fillMaxWidth(),
                        color = if (selectedTab == index) {
                            ThemeProvider.colors.actionText
                        } else {
                            ThemeProvider.colors.textSecondary
                        },
                        textAlign = TextAlign.Center,
                        style = Typography.labelLarge
                    )
                }
            )
        }
    }
}
