/*
 * Renders a small, pill-shaped Material outlined button whose label and optional icon are drawn by
 * ButtonComponent at the small size. Colors come from AppButtonDefaults, and the border is
 * Material's enabled-state outline stroke with its brush swapped for the theme outline color.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import designsystem.R
import theme.AppButtonDefaults
import theme.ThemeProvider

/**
 * Small outlined button showing a text label and an optional icon.
 */
@Composable
fun OutlinedButtonSmall(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    text: String,
    onClick: () -> Unit
) {
    val colors = AppButtonDefaults.outlinedButtonColors()

    // Material outlined border, recoloured with the theme outline color
    val border = androidx.compose.material3.ButtonDefaults.outlinedButtonBorder(true)
        .copy(brush = SolidColor(ThemeProvider.colors.outline))

    // No enabled argument is passed, so the button takes Material's default of enabled and always
    // responds to clicks.
    androidx.compose.material3.OutlinedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = dimensionResource(R.dimen.button_small_height)),
        shape = pillShape,
        colors = colors,
        border = border,
        contentPadding = ButtonPaddings.smallButtonPadding,
    ) {
        ButtonComponent(
            text = text,
            size = ButtonSize.Small,
            icon = iconRes
        )
    }
}
