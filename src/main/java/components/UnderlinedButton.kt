/*
 * Draws a clickable row of an optional start icon, underlined text and an optional end icon, all
 * in one colour.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * A text button drawn as underlined text with optional icons at either side. An unspecified text
 * colour falls back to the theme's action text colour, as the ghost button does.
 */
@Composable
fun underlinedButton(
    modifier: Modifier? = null,
    text: String,
    style: TextStyle = Typography.overline,
    textColor: Color = Color.Unspecified,
    @DrawableRes startIconRes: Int? = null,
    @DrawableRes endIconRes: Int? = null,
    onClick: () -> Unit,
) {
    // Example: the default Color.Unspecified gives ThemeProvider.colors.actionText, while a given
    // colour such as colors.error is kept.
    val color = textColor.takeOrElse { ThemeProvider.colors.actionText }
    // A null modifier becomes a plain Modifier; clickable covers the whole row, icons included.
    Row(
        modifier = (modifier ?: Modifier).clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        startIconRes?.let { ButtonIcon(it, color) }
        // The caller's style is copied with underline added, so its other settings are kept and
        // any decoration it had is replaced.
        Text(
            text = text,
            style = style.copy(textDecoration = TextDecoration.Underline),
            color = color,
        )
        endIconRes?.let { ButtonIcon(it, color) }
    }
}

/**
 * Icons are sized Spacing.m and carry no content description, so accessibility services read only
 * the text.
 */
@Composable
private fun ButtonIcon(@DrawableRes iconRes: Int, tint: Color) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(Spacing.m),
        tint = tint,
    )
}
