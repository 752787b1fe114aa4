/*
 * Draws the side menu header: an optional back-style button, the event title and its start date,
 * all on the surface color in white. The button and its label depend on the header mode: Visible
 * shows one of two labels, and Hidden omits the button.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import app.di.DimenIds
import app.di.DrawableIds
import app.di.StringIds
import app.ui.buttons.ButtonSize
import app.ui.buttons.OverlayButton

@Composable
fun SideMenuHeader(
    headerData: SideMenuHeaderData,
    backButtonClick: () -> Unit
) {
    // White becomes the default content color, so the button icon and both texts inherit it unless
    // they override it.
    CompositionLocalProvider(
        LocalContentColor provides Color.White
    ) {
        // Padding covers the start, end and bottom only. The top spacing comes from the status-bar
        // inset, applied after the background so the surface color also fills the area under the
        // status bar.
        val padding = dimensionResource(DimenIds.headerPadding)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ThemeProvider.colors.surface)
                .padding(start = padding, end = padding, bottom = padding)
                .windowInsetsPadding(
                    WindowInsets.statusBars.only(WindowInsetsSides.Top)
                )
        ) {
            // In Hidden mode the button and its leading spacer are skipped, but the spacer below
            // still separates the title from the top.
            when (val mode = headerData.mode) {
                is SideMenuAction.Visible -> {
                    Spacer(
                        modifier = Modifier
                            .height(Spacing.s)
                    )

                    OverlayButton(
                        text = stringResource(getModeLabelResource(mode = mode)),
                        size = ButtonSize.Small,
                        icon = DrawableIds.backIcon,
                        onClick = backButtonClick
                    )
                }

                is SideMenuAction.Hidden -> Unit
            }

            Spacer(
                modifier = Modifier
                    .height(Spacing.s)
            )

            // Long titles are cut to two lines and end with an ellipsis.
            Text(
                text = headerData.eventName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Typography.headingLarge
            )

            Spacer(
                modifier = Modifier
                    .height(Spacing.s)
            )

            Text(
                text = headerData.dateText,
                style = Typography.bodyMedium
            )
        }
    }
}

/**
 * This maps each Visible mode to its button label. The when must list every Visible subtype to
 * compile as an expression.
 */
private fun getModeLabelResource(mode: SideMenuAction.Visible): Int {
    return when (mode) {
        SideMenuAction.Visible.GoToCommunity -> StringIds.goToCommunity
        SideMenuAction.Visible.SeeAllEvents -> StringIds.seeAllEvents
    }
}
