/*
 * Builds the side menu panel in Compose. SideMenu wraps SideMenuContent in SideMenuParent, which
 * sets the panel's width, surface background and vertical system-bar insets. Inside that frame the
 * content animates between four SideMenuState cases: a list, an error screen with retry, a
 * spinner, or nothing. All user input goes out unchanged through the three callbacks, and state
 * changes come only from the caller passing a new state.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import theme.Dimensions
import theme.ThemeProvider

import resources.R

import app.ui.buttons.OutlinedButtonMedium

@Composable
fun SideMenu(
    modifier: Modifier = Modifier,
    state: SideMenuState,
    onItemClickedListener: (String) -> Unit,
    onBackButtonClick: () -> Unit,
    onRetryFetchClick: () -> Unit
) {
    // The parent supplies the frame, so every state, including EmptyState, still takes up the full
    // menu width on the surface color.
    SideMenuParent(modifier) {
        SideMenuContent(
            state,
            onItemClickedListener,
            onBackButtonClick,
            onRetryFetchClick
        )
    }
}

@Composable
fun SideMenuContent(
    state: SideMenuState,
    onItemClickedListener: (String) -> Unit,
    onBackButtonClick: () -> Unit,
    onRetryFetchClick: () -> Unit
) {
    // The lambda reads target rather than state, so during a transition the outgoing content keeps
    // drawing its own old state instead of the new one.
    AnimatedContent(targetState = state, label = "side menu content animation") { target ->
        when (target) {
            is SideMenuState.LoadedState -> SideMenuList(
                menuItems = target.menuItems,
                headerData = target.headerData,
                onItemClickedListener = onItemClickedListener,
                onBackButtonClick = onBackButtonClick
            )

            // The background comes before the padding, so the danger color fills the whole area
            // while the text and button sit inside the content padding. spacedBy with
            // CenterVertically keeps the two items itemSpacing apart and centers them as a group.
            SideMenuState.ErrorState -> Column(
                    verticalArrangement = Arrangement.spacedBy(
                        Dimensions.itemSpacing,
                        Alignment.CenterVertically
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxSize()
                        .background(
                            color = ThemeProvider.colors.dangerContainer
                        )
                        .padding(Dimensions.contentPadding),
                ) {
                    Text(
                        stringResource(R.string.side_menu_error_message),
                        color = ThemeProvider.colors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                    // This only forwards the click; moving to LoadingState is left to whoever
                    // supplies the next state.
                    OutlinedButtonMedium(
                        text = stringResource(R.string.retry),
                        onClick = onRetryFetchClick
                    )
                }

            // Renders nothing, leaving only the parent's background.
            SideMenuState.EmptyState -> {}
            SideMenuState.LoadingState -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = ThemeProvider.colors.secondary,
                    modifier = Modifier.padding(Dimensions.itemSpacing)
                )
            }
        }
    }
}

@Composable
fun SideMenuParent(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Modifier order matters here: the inset scrim and the background come before
    // windowInsetsPadding, so they cover the full box, including the system bar areas, while the
    // content is pushed inside the vertical insets. Only a top padding is passed, so the bottom
    // padding stays null.
    Box(
        modifier = modifier
            .drawColorOverVerticalInsets(
                dimColor = ThemeProvider.colors.textPrimary.copy(alpha = .2f),
                topPadding = WindowInsets.systemBars.only(WindowInsetsSides.Top).asPaddingValues().calculateTopPadding()
            )
            .background(
                color = ThemeProvider.colors.surface
            )
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Vertical))
            .width(dimensionResource(R.dimen.side_menu_width))
    ) {
        content()
    }
}
