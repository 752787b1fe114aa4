/*
 * Shows the app top bar with a subtitle derived from a ScreenContext. In inspection mode, such as
 * previews, it builds a placeholder subtitle from the community or event id. Otherwise it hands
 * off to a private loader that reads the subtitle from ScreenContextViewModel as a state flow.
 * Both paths map isTransparent and showDivider onto the bar in the same way.
 */
package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.appbar.AppBarTitle
import app.ui.appbar.DravonoTopAppBar
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextViewModel

@Composable
fun DravonoTopAppBarWithContext(
    title: String,
    screenContext: ScreenContext,
    onBackArrowPressed: () -> Unit,
    actions: (@Composable RowScope.() -> Unit)? = null,
    isTransparent: Boolean = true,
    showDivider: Boolean = true,
) {
    // In inspection mode (previews) the subtitle is built locally instead of being loaded.
    if (LocalInspectionMode.current) {
        // A Community with communityId 42 gives the subtitle "Example community: 42"; both
        // branches yield an EventTitle.
        DravonoTopAppBar(
            title = title,
            appBarTitle =
                when (screenContext) {
                    is ScreenContext.Community -> AppBarTitle.EventTitle("Example community: ${screenContext.communityId}")
                    is ScreenContext.Event -> AppBarTitle.EventTitle("Example event: ${screenContext.eventId}")
                },
            onBackArrowPressed = onBackArrowPressed,
            actions = actions,
            containerColor = if (isTransparent) Color.Transparent else Color.Unspecified,
            shadow = showDivider,
        )
    } else {
        // Arguments go in by position, so their order must match the loader's parameter list; the
        // view model comes from that function's default.
        DravonoTopAppBarWithContextLoad(
            title, screenContext, onBackArrowPressed, actions, isTransparent, showDivider,
        )
    }
}

/**
 * viewModel() is resolved only here as a default parameter, so the inspection path never calls it.
 */
@Composable
private fun DravonoTopAppBarWithContextLoad(
    title: String,
    screenContext: ScreenContext,
    onBackArrowPressed: () -> Unit,
    actions: (@Composable RowScope.() -> Unit)? = null,
    isTransparent: Boolean = true,
    showDivider: Boolean = true,
    screenContextViewModel: ScreenContextViewModel = viewModel()
) {
    // The initial null means the bar shows no subtitle until the flow first emits; the explicit
    // type arguments widen the state to a nullable AppBarTitle.
    val subtitle by screenContextViewModel.getToolbarSubtitleContext(screenContext).collectAsState<AppBarTitle, AppBarTitle?>(initial = null)
    // When isTransparent is false the bar is given Color.Unspecified rather than a concrete color.
    DravonoTopAppBar(
        title = title,
        appBarTitle = subtitle,
        onBackArrowPressed = onBackArrowPressed,
        actions = actions,
        containerColor = if (isTransparent) Color.Transparent else Color.Unspecified,
        shadow = showDivider,
    )
}
