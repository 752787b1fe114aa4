/*
 * Wraps content in two theme layers: Material3ThemeCompose outermost, given the colors and dark
 * flag, then AppTheme with the same colors.
 */
package components

import androidx.compose.runtime.Composable
import theme.AppColors
import theme.AppTheme
import theme.Material3ThemeCompose

@Composable
fun DravonoThemeWithMaterial3(
    colors: AppColors,
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    Material3ThemeCompose(dravonoColors = colors, darkTheme = darkTheme) {
        AppTheme(
            colors = colors,
        ) {
            content()
        }
    }
}
