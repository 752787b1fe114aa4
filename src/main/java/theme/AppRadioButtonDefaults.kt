/*
 * Supplies Material 3 radio button colors in the same scheme as the checkbox: primary when
 * selected, uncheckedControl otherwise, and disabledContent for both disabled states.
 */
package theme

import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable

object AppRadioButtonDefaults {
  @Composable
  fun radioColors() = RadioButtonDefaults.colors(
    selectedColor = ThemeProvider.colors.primary,
    unselectedColor = ThemeProvider.colors.uncheckedControl,
    disabledSelectedColor = ThemeProvider.colors.disabledContent,
    disabledUnselectedColor = ThemeProvider.colors.disabledContent,
  )
}
