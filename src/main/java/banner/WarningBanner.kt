/*
 * Draws a full-width, rounded banner row with a decorative tinted icon beside styled text; the
 * caller picks the icon, its tint and the message, while colours, spacing and type come from the
 * theme.
 */
package banner

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.AnnotatedString
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** A tinted icon and a message on the surface colour, as a cancelled or ended meeting warns. */
@Composable
fun WarningBanner(
    @DrawableRes iconResource: Int,
    iconTint: Color,
    banner: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the surface colour fills the padded area
    // and its corners round with radius Spacing.s.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeProvider.colors.surface, RoundedCornerShape(Spacing.s))
            .padding(Spacing.m),
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description leaves the icon out for screen readers, so only the text is
        // read.
        Icon(painterResource(iconResource), contentDescription = null, tint = iconTint, modifier = Modifier.size(Spacing.l))
        // AnnotatedString keeps any spans the caller set, so parts of the message can carry their
        // own style.
        Text(text = banner, style = Typography.bodyMedium, color = ThemeProvider.colors.onSurface)
    }
}
