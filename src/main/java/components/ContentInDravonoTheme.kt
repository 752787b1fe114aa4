package components

import androidx.compose.runtime.Composable
import theme.DravonoColors
import theme.DravonoTheme
import theme.materialTheme

@Composable
fun DravonoThemeWithMaterial3(
    colors: DravonoColors,
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    // Both themes get the same colors, and the content is nested inside both.
    materialTheme(colors = colors) {
        DravonoTheme(
            colors = colors,
            darkTheme = darkTheme
        ) {
            content()
        }
    }
}
