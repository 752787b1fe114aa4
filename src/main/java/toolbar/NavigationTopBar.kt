package toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.appbar.AppBarTitle
import app.ui.appbar.BackNavigationIcon
import app.ui.appbar.DravonoTopAppBarBaseWithTitle

/** A screen's top bar: its title, and a back arrow that calls onBackPressed. */
@Composable
fun NavigationTopBar(
    title: String,
    containerColor: Color,
    appBarTitle: AppBarTitle?,
    onBackPressed: () -> Unit,
) = DravonoTopAppBarBaseWithTitle(
    title = title,
    containerColor = containerColor,
    appBarTitle = appBarTitle,
    navigationIcon = { BackNavigationIcon(onBackPressed) },
)
