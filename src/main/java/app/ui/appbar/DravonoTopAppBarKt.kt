/*
 * Builds the app's top app bar in three layers: DravonoTopAppBar adds a back arrow and calls
 * DravonoTopAppBarBaseWithTitle, which turns a string title into composable content for
 * DravonoTopAppBarBase. The base layer then configures the Material3 TopAppBar. Each layer
 * forwards colour, shadow and actions unchanged, so a setting given at the top reaches the
 * Material bar.
 */
package app.ui.appbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.compose.Edge
import app.ui.compose.singleEdgeBorder
import theme.Spacing

/**
 * appBarTitle has no default here, so callers must pass it, even as null; the WithTitle variant
 * defaults it to null.
 */
@Composable
fun DravonoTopAppBar(
    title: String,
    containerColor: Color = Color.Unspecified,
    appBarTitle: AppBarTitle?,
    onBackArrowPressed: () -> Unit,
    shadow: Boolean = true,
    actions: @Composable (RowScope.() -> Unit)? = null,
) {
    // This variant always shows a back arrow. Use DravonoTopAppBarBaseWithTitle to supply another
    // icon or none.
    DravonoTopAppBarBaseWithTitle(
        title = title,
        containerColor = containerColor,
        appBarTitle = appBarTitle,
        navigationIcon = { BackNavigationIcon(onBackArrowPressed) },
        actions = actions,
        shadow = shadow,
    )
}

/**
 * Here "shadow" is a 1dp bottom border, not an elevation, and the container colour is resolved
 * through AppBarDefaults.topAppBarColors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DravonoTopAppBarBase(
    containerColor: Color = Color.Unspecified,
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    shadow: Boolean = true,
    actions: @Composable (RowScope.() -> Unit)? = null,
) = TopAppBar(
    title = title,
    modifier =
        Modifier.then(
            if (shadow) {
                // The border colour is read from the theme during composition, so it follows the
                // current colour scheme.
                Modifier.singleEdgeBorder(
                    size = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    edge = Edge.Bottom,
                )
            } else {
                // With shadow false, the plain Modifier adds nothing, so the bar has no border.
                Modifier
            },
        ),
    navigationIcon = navigationIcon,
    actions = {
        actions?.let {
            // A null actions lambda creates no Row; otherwise the actions are spaced Spacing.s
            // apart and centred vertically.
            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.s),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier,
            ) {
                // The actions run in the app bar's own row scope.
                it(this@TopAppBar)
            }
        }
    },
    colors = AppBarDefaults.topAppBarColors(containerColor = containerColor),
)

/**
 * The string title and optional appBarTitle become the title slot through AppBarContent; the
 * default navigationIcon draws nothing.
 */
@Composable
fun DravonoTopAppBarBaseWithTitle(
    title: String,
    containerColor: Color = Color.Unspecified,
    appBarTitle: AppBarTitle? = null,
    navigationIcon: @Composable () -> Unit = {},
    shadow: Boolean = true,
    actions: @Composable (RowScope.() -> Unit)? = null,
) = DravonoTopAppBarBase(
    containerColor = containerColor,
    title = { AppBarContent(title, appBarTitle) },
    navigationIcon = navigationIcon,
    actions = actions,
    shadow = shadow,
)
