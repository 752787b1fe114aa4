/*
 * Holds a shared composable lambda that shows a circular progress indicator tinted with
 * ThemeProvider's primary color.
 */
package components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import theme.ThemeProvider

internal object DravoNoLoaderViewSingletons {
    val spinner: @Composable () -> Unit = {
        CircularProgressIndicator(
            color = ThemeProvider.colors.primary
        )
    }
}
