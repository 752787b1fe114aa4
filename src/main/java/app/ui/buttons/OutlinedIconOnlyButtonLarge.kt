/*
 * Renders a fixed-size, pill-shaped Material outlined button that holds a single icon. The border
 * reuses Material's enabled-state outline stroke, recoloured with the theme outline color. The
 * icon is tinted with that same color, so the border and the glyph match whatever content color
 * AppButtonDefaults supplies.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import designsystem.R
import theme.AppButtonDefaults
import theme.ThemeProvider

/**
 * Large outlined button showing only an icon.
 */
@Composable
fun OutlinedIconOnlyButtonLarge(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
) {
    val colors  = AppButtonDefaults.outlinedButtonColors()

    // Material outlined border, recoloured with the theme outline color
    val border = androidx.compose.material3.ButtonDefaults.outlinedButtonBorder(true)
        .copy(brush = SolidColor(ThemeProvider.colors.outline))

    androidx.compose.material3.OutlinedButton(
        onClick = onClick,
        modifier = modifier.size(dimensionResource(R.dimen.icon_only_button_large_size)),
        shape = pillShape,
        colors = colors,
        border = border,
        contentPadding = paddingLarge,
    ) {
        // The icon is sized from its own dimension resource, separate from the button size; the
        // padding applies between the two.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.icon_only_button_large_icon_size)),
            tint = ThemeProvider.colors.outline
        )
    }
}
