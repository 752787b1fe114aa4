/*
 * Draws a row with an icon followed by text. IconText wraps plain text in an AnnotatedString and
 * delegates to IconAnnotatedText, which lays out the row.
 */
package widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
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

/** A line of text after a tinted icon, as the meeting rows show a place or a status. */
@Composable
fun IconAnnotatedText(
    modifier: Modifier,
    @DrawableRes iconResId: Int,
    iconColor: Color,
    text: AnnotatedString,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the text. The icon is sized Spacing.l.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            tint = iconColor,
            modifier = Modifier.size(Spacing.l),
        )
        // The text colour always comes from the theme; only the icon takes the caller's colour.
        Text(text = text, style = Typography.bodyLarge, color = ThemeProvider.colors.textPrimary)
    }
}

/**
 * Use this for plain text with no styled spans.
 */
@Composable
fun IconText(
    modifier: Modifier,
    @DrawableRes iconResId: Int,
    iconColor: Color,
    text: String,
) = IconAnnotatedText(modifier, iconResId, iconColor, AnnotatedString(text))
