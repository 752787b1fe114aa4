/*
 * Draws a clickable menu entry as an icon followed by start-aligned text, inside a TextButton with
 * zero content padding. MenuRow chooses the colors and hands the layout to OverflowButtonContent.
 * The caller's modifier goes on the inner Row, not on the button, so padding or sizing set there
 * falls inside the clickable area.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun MenuRow(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    text: String,
    color: Color = Color.Unspecified,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // No minimum touch-target size for the button
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // Color.Unspecified means the theme's primary text color is used; any other value
        // overrides it for enabled content, while disabled content always takes the theme's
        // disabled color.
        val buttonColor = if (color != Color.Unspecified) {
            color
        } else {
            ThemeProvider.colors.textPrimary
        }

        // Zero content padding leaves all of the spacing to the Row's own padding.
        TextButton(
            onClick = onClick,
            enabled = enabled,
            colors = ButtonDefaults.textButtonColors().copy(
                contentColor = buttonColor,
                disabledContentColor = ThemeProvider.colors.disabledContent
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            OverflowButtonContent(modifier, iconRes, text)
        }
    }
}

@Composable
private fun OverflowButtonContent(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    text: String
) {
    // Spacing.s serves both as the padding around the row and as the gap between icon and text.
    Row(
        modifier = modifier.padding(Spacing.s),
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = ""
        )
        Text(
            text = text,
            style = Typography.bodyLarge,
            textAlign = TextAlign.Start
        )
    }
}
