package com.dravono.apps.maps.lannelio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import components.DravonoTopAppBarWithContext

/**
 * Default top app bar for the maps screen.
 *
 * This variant includes:
 * - Back-navigation
 * - Search
 *
 * @param mapName The name of the map to display in the title
 * @param eventId The ID of the event (for the screen context)
 * @param onSearchOpen Callback when the search action is triggered
 * @param onBackPress Callback when the back navigation is triggered
 */
@Composable
fun DefaultMapAppBar(
    mapName: String,
    eventId: String,
    onSearchOpen: () -> Unit,
    onBackPress: () -> Unit,
) {
    // The screen context is built from eventId. Back press is delegated to the caller, and search
    // is the only action.
    DravonoTopAppBarWithContext(
        title = mapName,
        screenContext = ScreenContext.Event(eventId),
        onBackArrowPressed = onBackPress,
        actions = {
            IconButton(onClick = onSearchOpen) {
                Icon(Icons.Default.Search, contentDescription = null)
            }
        },
    )
}

/**
 * Top app bar for the directions screen.
 *
 * @param eventId The ID of the event (for the screen context)
 * @param onBackPress Callback when the back navigation is triggered
 */
@Composable
fun DirectionsAppBar(
    eventId: String,
    onBackPress: () -> Unit,
) {
    // Same bar as DefaultMapAppBar, but the title comes from a resource, not a map name, and there
    // are no actions, so only back navigation is offered.
    DravonoTopAppBarWithContext(
        title = stringResource(LanneLioStyleIds.directionsTitle),
        screenContext = ScreenContext.Event(eventId),
        onBackArrowPressed = onBackPress,
    )
}
