/*
 * Supplies Material 3 checkbox colors from the theme palette; both disabled states share
 * disabledContent, so checked and unchecked boxes get the same color when disabled.
 */
package theme

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable

object AppCheckboxDefaults {
  @Composable
  fun checkboxColors(): CheckboxColors {
    return CheckboxDefaults.colors(
      checkedColor = ThemeProvider.colors.primary,
      uncheckedColor = ThemeProvider.colors.uncheckedControl,
      disabledCheckedColor = ThemeProvider.colors.disabledContent,
      disabledUncheckedColor = ThemeProvider.colors.disabledContent,
    )
  }
}
