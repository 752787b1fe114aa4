/*
 * Contract for product data as flows: paginated pages within a ContentContext or a view, product
 * details, recommendations, and similar products at community or event level.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.core.data.model.ContentContext
import products.model.CategoryItem
import products.model.ProductDetails
import products.model.ProductView
import products.model.ProductViewParams
import products.model.RecommendedProducts
import kotlinx.coroutines.flow.Flow
import app.mapper.PaginatedData

interface ProductRepository2 {

    fun getSimilarProductsAtCommunityLevel(productId: String): Flow<List<CategoryItem.Summary>>

    /**
     * A null after cursor is passed through to choose the page; results arrive wrapped in
     * PaginatedData.
     */
    fun observeProductPage(contentContext: ContentContext, after: String?): Flow<PaginatedData<CategoryItem>>

    fun getProducts(
        viewId: String,
        after: String?,
        params: ProductViewParams
    ): Flow<ProductView>

    /**
     * Details are nullable and eventId is optional, so collectors must handle a null emission.
     */
    fun getProductDetails(productId: String, eventId: String?): Flow<ProductDetails?>

    fun getSimilarProductsAtEventLevel(productId: String, eventId: String): Flow<List<CategoryItem.Detail>>

    fun getRecommendedProducts(
        viewId: String,
        categoryId: String?,
        eventId: String
    ): Flow<RecommendedProducts>
}
