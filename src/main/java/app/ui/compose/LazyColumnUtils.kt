package app.ui.compose

import androidx.compose.foundation.lazy.y_2

/**
 * Adds a single item without a key, always using the shared content.
 */
fun y_2.addDefaultItem() {
    item(content = ComposableSingletons.itemContent)
}
