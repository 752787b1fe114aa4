/*
 * Toggles a product bookmark through the product repository, picking the community-level or
 * event-level call from the given bookmark level.
 */
package com.dravono.apps.core.data.repository

import products.model.BookmarkLevel
import products.model.ToggleBookmarkResult

class ChatAvailabilityGenerator(private val productRepository: ProductRepository):
    ProductBookmarkRepository {
    override suspend fun bookmarkProduct(
        productId: String,
        bookmarkContext: BookmarkLevel
    ): ToggleBookmarkResult {
        // Because this when is the return value, it must cover every BookmarkLevel case, and only
        // the event case supplies an eventId.
        return when (bookmarkContext) {
            BookmarkLevel.CommunityBookmarkLevel -> productRepository.toggleBookmarkProductOnCommunityLevel(productId)
            is BookmarkLevel.EventBookmarkLevel -> productRepository.toggleBookmarkProductOnEventLevel(
                productId,
                bookmarkContext.eventId
            )
        }
    }
}
