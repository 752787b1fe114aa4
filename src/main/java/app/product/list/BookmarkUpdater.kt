/*
 * Applies a bookmark toggle result to a product. When BookmarkMatcher reports that the product
 * matches, it returns a copy whose context carries the new bookmark state. Otherwise it returns
 * the same product instance.
 */
package app.product.list

import products.model.ToggleBookmarkResult
import product.BookmarkMatcher
import product.ProductContextUpdater

class BookmarkUpdater(private val productContextEditor: ProductContextUpdater) {

  fun applyBookmark(product: Product, productBookmarkState: ToggleBookmarkResult): Product =
    if (BookmarkMatcher.isBookmarked(product, productBookmarkState)) {
      product.copy(
        context =
          productContextEditor.withBookmarkState(productBookmarkState.bookmarkState, product.context)
      )
    } else {
      product
    }
}
