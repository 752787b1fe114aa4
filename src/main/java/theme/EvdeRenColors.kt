/*
 * Supplies outlined text field colours from the current theme. Text and container colours are the
 * same whether focused or not. Only the border changes between focusedOutline and border.
 */
package theme

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable

/** The outlined text fields' colours in the app's theme. */
object EvdeRenColors {
    @Composable
    fun colors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = ThemeProvider.colors.inputText,
        unfocusedTextColor = ThemeProvider.colors.inputText,
        focusedContainerColor = ThemeProvider.colors.inputBackground,
        unfocusedContainerColor = ThemeProvider.colors.inputBackground,
        focusedBorderColor = ThemeProvider.colors.focusedOutline,
        unfocusedBorderColor = ThemeProvider.colors.border,
    )
}
