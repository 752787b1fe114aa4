package components

import androidx.compose.runtime.Composable

/**
 * The app's loading spinner (DravoNoLoaderViewSingletons holds its body).
 */
@Composable
fun DravoNoLoader() {
    DravoNoLoaderViewSingletons.spinner()
}
