/*
 * Supplies Material 3 switch colors from the theme palette; colors not passed here, such as the
 * disabled thumb colors, keep SwitchDefaults' own values.
 */
package theme

import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable

object AppSwitchDefaults {
  @Composable
  fun switchColors() = SwitchDefaults.colors(
    checkedThumbColor = ThemeProvider.colors.onPrimary,
    checkedTrackColor = ThemeProvider.colors.primary,
    uncheckedThumbColor = ThemeProvider.colors.uncheckedControl,
    uncheckedTrackColor = ThemeProvider.colors.uncheckedTrack,
    uncheckedBorderColor = ThemeProvider.colors.outline,
    disabledCheckedTrackColor = ThemeProvider.colors.primary.copy(alpha = 0.5f),
  )
}
