/*
 * Lays out a tag's text and an optional icon in one row on a rounded background. The icon takes
 * the text's colour. Padding comes last in the modifier chain, so both the background and any tap
 * area cover the padded chip.
 */
package jalritec

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.Spacing
import theme.ThemeProvider

/**
 * A tag's chip: its text on a rounded background, with an optional trailing icon. It is tappable
 * only when [onClick] is given.
 */
@Composable
fun Tag(
    text: String,
    contentColor: Color = ThemeProvider.colors.textSecondary,
    backgroundColor: Color = ThemeProvider.colors.divider,
    @DrawableRes iconRes: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // With onClick null an empty Modifier goes in the chain instead of clickable, so the chip gets
    // no tap handling and no ripple.
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(Spacing.s))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = Spacing.s, vertical = Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, color = contentColor)
        // Without an icon the chip is just padded text.
        if (iconRes != null) {
            // The icon is 16dp with an extra-small start gap and is tinted like the text; a null
            // contentDescription marks it decorative.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = contentColor,
                modifier = Modifier.padding(start = Spacing.xs).size(16.dp),
            )
        }
    }
}
