package app.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

/**
 * Adds a single item without a key, always using the shared content.
 */
fun LazyListScope.addDefaultItem() {
    // The navigation bar's height, so the last row can scroll above it.
    item { Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars)) }
}
