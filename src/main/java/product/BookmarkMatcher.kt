/*
 * Decides whether a bookmark toggle result belongs to a given product: the ids must match, and the
 * bookmark level must fit the product's context.
 */
package product

import products.model.BookmarkLevel
import products.model.BookmarkLevel.CommunityBookmarkLevel
import products.model.BookmarkLevel.EventBookmarkLevel
import products.model.ProductContext
import products.model.ProductContext.Community
import products.model.ProductContext.Event
import products.model.ToggleBookmarkResult
import app.product.list.Product

object BookmarkMatcher {
    /**
     * An event context also needs the same event id, while any community-level bookmark fits a
     * community context; a null level fits neither.
     */
    private fun matchesContext(
        productContext: ProductContext,
        productBookmarkContext: BookmarkLevel?
    ): Boolean = when (productContext) {
        is Event -> productBookmarkContext is EventBookmarkLevel && productContext.eventId == productBookmarkContext.eventId
        is Community -> productBookmarkContext is CommunityBookmarkLevel
    }

    fun isBookmarked(
        product: Product,
        bookmarkState: ToggleBookmarkResult
    ): Boolean =
        product.id == bookmarkState.id
                && matchesContext(product.context, bookmarkState.bookmarkLevel)
}
