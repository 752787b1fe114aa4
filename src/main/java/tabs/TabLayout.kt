/*
 * Draws a full-width Material 3 tab row from a list of TabItems and labels each tab through the
 * private labelRes mapping. The selected index comes from the caller's provider and is read once
 * per composition, then used for the row, each tab's selected state and the label color. Clicks
 * only report an index, so the highlight moves only when the caller changes what the provider
 * returns. The selected label uses the primary color and the others use onSurface.
 */
package tabs

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import kotlinx.collections.immutable.ImmutableList
import theme.ThemeProvider
import theme.Typography

@Composable
fun TabLayout(
    tabs: ImmutableList<TabItem>,
    selectedTabIndexProvider: () -> Int,
    onTabSelectionChanged: (Int) -> Unit,
) {
    val selectedIndex = selectedTabIndexProvider()
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier.fillMaxWidth(),
        contentColor = ThemeProvider.colors.onSurface,
    ) {
        // Indices follow list order, so the index passed to onTabSelectionChanged is a position in
        // the caller's list.
        tabs.forEachIndexed { index, tabItem ->
            Tab(
                selected = selectedIndex == index,
                onClick = { onTabSelectionChanged(index) },
                text = {
                    Text(
                        text = stringResource(tabItem.labelRes),
                        style = Typography.captionLarge,
                        color =
                            if (selectedIndex == index) {
                                ThemeProvider.colors.primary
                            } else {
                                ThemeProvider.colors.onSurface
                            },
                    )
                },
            )
        }
    }
}

/**
 * The when has no else branch, so a new TabItem object needs a case here before this compiles; the
 * chosen id is passed to stringResource.
 */
@get:StringRes
private val TabItem.labelRes: Int
    get() =
        when (this) {
            LibraryTab.BookmarkBravanoTab -> BrileDorStyleIds.styleIdSmallHAlt
            LibraryTab.BookmarkProductsTab -> BrileDorStyleIds.styleIdSmallMAlt
            LibraryTab.MyVideosTab -> BrileDorStyleIds.styleIdSmallQ
            ScheduleTab.MyScheduleTab -> BrileDorStyleIds.styleIdSmallLAlt
            ScheduleTab.MyMeetingTab -> BrileDorStyleIds.styleIdSmallIAlt
        }
