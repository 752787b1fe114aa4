/*
 * Draws tappable text in the theme's action colour.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import theme.ThemeProvider

/** Text that calls onClick when tapped, in the links' colour. */
@Composable
fun TappableText(text: String, style: TextStyle, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable follows the caller's modifier, so the tap area is the text inside any padding the
    // caller adds.
    Text(
        text = text,
        style = style,
        color = ThemeProvider.colors.actionText,
        modifier = modifier.clickable(onClick = onClick),
    )
}
