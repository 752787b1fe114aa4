package zo

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.presentation.DimenIds
import theme.ThemeProvider

/**
 * Helper object to provide composable functions for tab components.
 */
internal object TabComposableHelper {

    /**
     * Creates a composable function for the tab indicator of the selected tab.
     */
    fun createTabIndicator(selectedTabIndex: Int): @Composable (List<TabPosition>) -> Unit =
        { tabPositions: List<TabPosition> ->
            // The actual indicator is only printed on screen if we don't surpass the tab positions size
            if (selectedTabIndex < tabPositions.size) {
                // Indexing tabPositions past its end would throw; with 3 tabs, index 3 draws no
                // indicator.
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    height = dimensionResource(DimenIds.tabIndicatorHeight),
                    color = ThemeProvider.colors.primary,
                )
            }
        }

    /**
     * Provides a horizontal divider composable.
     */
    fun getEmptyContent(): @Composable () -> Unit {
        // Draws a themed divider line whose thickness comes from a dimension resource.
        return {
            HorizontalDivider(
                thickness = dimensionResource(DimenIds.tabDividerThickness),
                color = ThemeProvider.colors.divider,
            )
        }
    }
}
