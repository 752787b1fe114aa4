package com.dravono.apps.android.ui.main.menu

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.dravono.apps.feature.community.event.details.CommunityEventAction
import di.EntryPoints

@Composable
private fun SideMenuComponent(
    viewModel: SideMenuViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
    onEventDetailsRedirection: () -> Unit,
    onCloseSideMenu: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    SideMenu(
        state = state,
        onMenuItemPressed = viewModel::onMenuItemPressed,
        onBackClick = onBackClick,
        onRetry = viewModel::onRetryFetch
    )
    val navigationState by viewModel.subMenuState.collectAsState()
    SideMenuNavigation(
        navigationState = navigationState,
        onEventDetailsRedirection = onEventDetailsRedirection,
        onCloseSideMenu = onCloseSideMenu,
        onNavigationDone = viewModel::onNavigationDone
    )
}

@Composable
fun SideMenuNavigation(
    navigationState: SideMenuUIEffect,
    onEventDetailsRedirection: () -> Unit,
    onCloseSideMenu: () -> Unit,
    onNavigationDone: () -> Unit
) {
    // The cast fails unless the host is a FragmentActivity, which is needed for
    // supportFragmentManager.
    val activity = LocalActivity.current as FragmentActivity
    when (navigationState) {
        is SideMenuUIEffect.ViewEventAction -> {
            // Keyed on the effect, so the routing runs once per distinct effect rather than on
            // every recomposition; a new effect cancels a run still in progress.
            LaunchedEffect(navigationState) {
                val sectionFactory: ExhibitorSection = EntryPoints[
                    activity,
                    ExhibitorSection::class.java
                ]
                when (val action = navigationState.action) {
                    is CommunityEventAction.DeeplinkAction -> {
                        sectionFactory.handler.route(
                            activity,
                            activity.supportFragmentManager,
                            action
                        )
                        // The menu closes only after the deeplink has been routed.
                        onCloseSideMenu()
                    }
                    CommunityEventAction.Handled -> {
                        onEventDetailsRedirection()
                    }
                }
                // Runs after either branch once its callbacks return, so the view model is told
                // the effect has been acted on.
                onNavigationDone()
            }
        }
        SideMenuUIEffect.NoneAction -> {
            // Ignored
        }
    }
}
