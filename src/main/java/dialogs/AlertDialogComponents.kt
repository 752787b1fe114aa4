/*
 * Composable building blocks for alert dialogs: centered full-width title and message texts, plus
 * a text button with a privately styled label. Every piece takes its text color from
 * ThemeProvider.colors and its style from Typography.
 */
package dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import theme.ThemeProvider
import theme.Typography

@Composable
fun MessageText(
    message: String,
) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = message,
        textAlign = TextAlign.Center,
        color = ThemeProvider.colors.textPrimary,
        style = Typography.captionLarge,
    )
}

@Composable
fun ActionButton(
    buttonText: String,
    action: () -> Unit,
) {
    // Clicking the button calls the caller's action directly, with no extra state.
    TextButton(onClick = action) {
        ActionButtonText(buttonText = buttonText)
    }
}

@Composable
private fun ActionButtonText(
    buttonText: String,
) {
    val colors = ThemeProvider.colors
    // Copies titleSmall and widens letter spacing to 0.2 em, a fifth of the font size, so 16sp
    // text gets 3.2sp extra between letters.
    Text(
        text = buttonText,
        color = colors.actionText,
        style = Typography.titleSmall.copy(
            letterSpacing = 0.2.em
        ),
    )
}

@Composable
fun TitleText(
    title: String,
) {
    // No maxLines is set, so the ellipsis shows only when the available space cuts the title
    // short.
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = title,
        textAlign = TextAlign.Center,
        color = ThemeProvider.colors.textPrimary,
        style = Typography.headingLarge,
        overflow = TextOverflow.Ellipsis,
    )
}
