/*
 * Exposes the palette provided by AppTheme; reading it requires a composition.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object ThemeProvider {
  val colors: AppColors
    @Composable
    @ReadOnlyComposable
    get() = localColors.current
}
