package tabs

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ThemeProvider

/** The indicator under a tab row's selected tab and the line under the row, in the app's colours. */
object TabRowDecorations {
    fun indicator(selectedIndex: Int): @Composable (List<TabPosition>) -> Unit = { positions ->
        // A selection past the tabs (while they are being replaced) draws no indicator.
        positions.getOrNull(selectedIndex)?.let { position ->
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(position),
                color = ThemeProvider.colors.primary,
            )
        }
    }

    fun divider(): @Composable () -> Unit = {
        HorizontalDivider(color = ThemeProvider.colors.divider)
    }
}
