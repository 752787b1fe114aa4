/*
 * Keeps one shared composable that draws the media icon, with its localized description and the
 * theme's primary text tint.
 */
package app.customfield.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import app.presentation.DrawableIds
import app.presentation.StringIds

import theme.ThemeProvider

object ComposableSingletons {
    /**
     * A val in an object, so every caller gets the same lambda instance.
     */
    val editMediaLabelComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.media_icon),
            contentDescription = stringResource(StringIds.media_icon_description),
            tint = ThemeProvider.colors.textPrimary,
        )
    }
}
