package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Adds a single item without a key, always using the shared content.
 */
fun LazyListScope.addDefaultItem() {
    item(content = ComposableSingletons.itemContent)
}
