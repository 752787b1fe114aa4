/*
 * Builds outlined text field colors from the theme palette, letting callers override only the
 * unfocused border.
 */
package theme

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

object AppOutlinedTextFieldDefaults {
  // An unspecified border color falls back to the theme's outline color.
  @Composable
  fun textFieldColors(borderColor: Color = Color.Unspecified) = OutlinedTextFieldDefaults.colors(
    focusedTextColor = ThemeProvider.colors.inputText,
    unfocusedTextColor = ThemeProvider.colors.inputText,
    disabledTextColor = ThemeProvider.colors.inputText,
    focusedContainerColor = ThemeProvider.colors.inputBackground,
    unfocusedContainerColor = ThemeProvider.colors.inputBackground,
    disabledContainerColor = ThemeProvider.colors.disabledContainer,
    focusedBorderColor = ThemeProvider.colors.focusedOutline,
    unfocusedBorderColor = borderColor.takeOrElse { ThemeProvider.colors.outline },
    disabledBorderColor = ThemeProvider.colors.outline,
  )
}
