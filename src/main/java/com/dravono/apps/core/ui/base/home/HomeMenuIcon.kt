/*
 * Draws the home menu button from the activity-scoped home menu view model. The public composable
 * collects the view model's state with lifecycle awareness and passes a flag and the toggle
 * callback to a private stateless composable, which the preview also calls directly. The button
 * exists only while the state is Open, and clicking it toggles the drawer flag in the view model.
 */
package com.dravono.apps.core.ui.base.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravono.apps.core.ui.utils.findActivity
import app.presentation.StringIds
import theme.AppTheme

@Composable
fun HomeMenuIcon(
    viewModel: HomeMenuViewModel = hiltViewModel(
        LocalContext.current.findActivity() as ViewModelStoreOwner
    )
) {
    val drawerState = viewModel.uiState
        .collectAsStateWithLifecycle()
        .value

    HomeMenuIconInternal(
        isDrawerOpen = drawerState is HomeMenuState.Open,
        toggleDrawer = viewModel::toggleDrawer
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HomeMenuIconInternal(isDrawerOpen: Boolean, toggleDrawer: () -> Unit) {
    // When the flag is false nothing is emitted, so no button or tooltip appears.
    if (isDrawerOpen) {
        TooltipBox(
            positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
            tooltip = { PlainTooltip { Text(stringResource(StringIds.menuLabel)) } },
            state = rememberTooltipState()
        ) {
            IconButton(onClick = toggleDrawer) {
                Icon(
                    Icons.Filled.Menu,
                    contentDescription = stringResource(StringIds.menuLabel)
                )
            }
        }
    }
}

@Preview
@Composable
fun HomeMenuIconInternalOpenedDrawer() {
    AppTheme {
        Surface {
            HomeMenuIconInternal(true, {})
        }
    }
}
