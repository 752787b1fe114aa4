package com.dravono.apps.core.ui.adapter.vh.product

import app.product.list.BookmarkUpdater
import app.product.list.Product
import com.dravono.apps.core.data.repository.ProductBookmarkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import products.model.BookmarkLevel
import products.model.ProductContext

/**
 * Toggles a product's bookmark at the level it is seen at (its event, or the community), tells
 * the other screens, and gives the product back with its new bookmark.
 */
class ProductBookmarkUseCase(
    private val repository: ProductBookmarkRepository,
    private val communicator: ProductBookmarkCommunicator,
    private val bookmarkUpdater: BookmarkUpdater,
) {
    fun toggle(product: Product): Flow<Product> = flow {
        val level = when (val context = product.context) {
            is ProductContext.Event -> BookmarkLevel.EventBookmarkLevel(context.eventId)
            is ProductContext.Community -> BookmarkLevel.CommunityBookmarkLevel
        }
        val result = repository.bookmarkProduct(product.id, level)
        communicator.publish(result)
        emit(bookmarkUpdater.applyBookmark(product, result))
    }

    fun bookmark(product: Product): Flow<Product> = toggle(product)
}
