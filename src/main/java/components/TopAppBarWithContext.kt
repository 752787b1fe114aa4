/*
 * Shows the app bar with a subtitle drawn from the screen context.
 */
package components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.appbar.AppBarTitle
import app.ui.appbar.BackNavigationIcon
import app.ui.appbar.DravonoTopAppBarBaseWithTitle
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextViewModel

/**
 * The app bar with the screen context's subtitle, whose back arrow shows only when asked for.
 */
@Composable
fun topAppBarWithContext(
    title: String,
    showBack: Boolean,
    onBackClick: () -> Unit,
    screenContext: ScreenContext,
) {
    // The view model comes from the current view model store owner; the subtitle is null until the
    // flow first emits, so the bar first draws without it.
    val subtitle by viewModel<ScreenContextViewModel>().getToolbarSubtitleContext(screenContext)
        .collectAsState<AppBarTitle, AppBarTitle?>(initial = null)
    // With showBack false the navigation slot stays empty.
    DravonoTopAppBarBaseWithTitle(
        title = title,
        appBarTitle = subtitle,
        navigationIcon = { if (showBack) BackNavigationIcon(onBackClick) },
    )
}
