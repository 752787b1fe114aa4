/*
 * Supplies the link text style: links show in actionText with an underline and switch to primary
 * while pressed.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration

object LinkDefaults {
  @Composable
  fun textLinkStyle() = TextLinkStyles(
    style = SpanStyle(
      color = ThemeProvider.colors.actionText,
      textDecoration = TextDecoration.Underline
    ),
    pressedStyle = SpanStyle(
      color = ThemeProvider.colors.primary
    )
  )
}
