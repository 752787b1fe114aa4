/*
 * Returns a copy of a community or event product context whose bookmark is replaced by a
 * Bookmarked state built from the given flag, leaving the passed context unchanged.
 */
package product

import com.dravono.apps.core.data.model.Bookmark
import products.model.ProductContext
import products.model.ProductContext.Community
import products.model.ProductContext.Event
import javax.inject.Inject

class ProductContextUpdater @Inject constructor() {

        /**
         * Creates a new context by copying all existing data with updated bookmark state
         */
        fun withBookmarkState(bookmarked: Boolean, context: ProductContext): ProductContext {
            val state = Bookmark.BookmarkState.Bookmarked(bookmarked)
            // Each branch calls copy on its own because the two context types have separate copy
            // methods, and the when covers both so it always yields a result.
            return when (context) {
                is Community -> {
                    context.copy(bookmark = state)
                }
                is Event -> {
                    context.copy(bookmark = state)
                }
            }
        }

}
