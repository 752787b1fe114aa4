/*
 * Builds the top app bar color set from the Material theme. A caller can override only the title
 * and container colors, and the navigation and action icons always use onSurface.
 */
package app.ui.appbar

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

object AppBarDefaults {

    /**
     * Reads MaterialTheme.colorScheme, so it must run inside composition. With no arguments the
     * container is colorScheme.surface and the title colorScheme.onSurface. Passing Color.Red as
     * titleColor changes only the title to red.
     */
    @Composable
    fun topAppBarColors(
        titleColor: Color = Color.Unspecified,
        containerColor: Color = Color.Unspecified,
    ): TopAppBarColors {

        val appBarColors = TopAppBarDefaults

        // The scrolled container color keeps the library default
        return appBarColors.topAppBarColors(
            containerColor = containerColor.takeOrElse { MaterialTheme.colorScheme.surface },
            navigationIconContentColor = MaterialTheme.colorScheme.onSurface,
            titleContentColor = if (titleColor == Color.Unspecified) {
                // An Unspecified title falls back to onSurface, the same rule takeOrElse applies
                // to the container.
                MaterialTheme.colorScheme.onSurface
            } else {
                titleColor
            },
            actionIconContentColor = MaterialTheme.colorScheme.onSurface
        )
    }
}
