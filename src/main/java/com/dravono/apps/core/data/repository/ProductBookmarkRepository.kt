package com.dravono.apps.core.data.repository

import products.model.BookmarkLevel
import products.model.ToggleBookmarkResult

interface ProductBookmarkRepository {

    /**
     * Returns the result of the toggle at the given bookmark level.
     */
    suspend fun bookmarkProduct(productId: String, bookmarkContext: BookmarkLevel): ToggleBookmarkResult
}
