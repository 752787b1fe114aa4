/*
 * Wraps a product API client so that product details, similar products, paged product views,
 * bookmarked products and recommendations come back as domain flows, and bookmark toggles come
 * back as one-shot suspend results. Each read method takes a flow from the client and maps every
 * emitted response through one of the injected converters. It then uses flowOn to move that
 * upstream work onto the injected dispatcher. The two toggle methods run the client call inside
 * withContext on the same dispatcher. The class holds no mutable state; every collaborator arrives
 * through the constructor.
 */
package com.dravono.apps.core.data.repository

import paging.DirectionsState
import app.mapper.PaginatedData
import com.dravono.apps.core.data.graphql.CursorDataToPaginationInputConverter
import com.dravono.apps.core.data.graphql.core.CoreProductApiClient
import com.dravono.apps.core.data.model.ContentContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import products.model.BookmarkLevel
import products.model.CategoryItem
import products.model.ProductBaseDataConverter
import products.model.ProductDetails
import products.model.ProductDomainDataConverter
import products.model.ProductListDomainDataConverter
import products.model.ProductView
import products.model.ProductViewParams
import products.model.ProductsConnectionConverter
import products.model.RecommendedProducts
import products.model.ToggleBookmarkResult

class ProductRepository(
    private val coreProductApiClient: CoreProductApiClient,
    private val productDomainDataConverter: ProductDomainDataConverter,
    private val productListDomainDataConverter: ProductListDomainDataConverter,
    private val cursorDataToPaginationInputConverter: CursorDataToPaginationInputConverter,
    private val productsConnectionConverter: ProductsConnectionConverter,
    private val productBaseDataConverter: ProductBaseDataConverter,
    private val productsListFiltersInputGenerator: ProductQueryFilterFactory,
    private val ioDispatcher: CoroutineDispatcher
): ProductRepository2 {
    /**
     * flowOn affects only the operators above it, so both the client call and the conversion run
     * on ioDispatcher while the collector keeps its own context; eventId is passed to the
     * converter as well as to the query.
     */
    override fun getProductDetails(productId: String, eventId: String?): Flow<ProductDetails?> =
        coreProductApiClient.observeProduct(productId, eventId)
            .map { response -> productDomainDataConverter.convert(response, eventId) }
            .flowOn(ioDispatcher)

    /**
     * Each emission is a list: if the response has no withEvent data or no similarProducts, the
     * elvis operator yields an empty list instead of null.
     */
    override fun getSimilarProductsAtEventLevel(productId: String, eventId: String): Flow<List<CategoryItem.Detail>> =
        coreProductApiClient.observeSimilarProductsAtEventLevel(productId, eventId)
            .map { response ->
                response.product.withEvent?.similarProducts?.let {
                    it.map {
                        productBaseDataConverter.convertToEventItem(it.productBasicInfoWithEvent, eventId)
                    }
                } ?: emptyList()
            }
            .flowOn(ioDispatcher)

    /**
     * Unlike the event-level variant, similarProducts is read directly here with no null fallback.
     */
    override fun getSimilarProductsAtCommunityLevel(productId: String): Flow<List<CategoryItem.Summary>> =
        coreProductApiClient.observeSimilarProductsAtCommunityLevel(productId)
            .map { response -> response.product.similarProducts.map {
                productBaseDataConverter.convertToCommunityItem(it.productBasicInfo)
            } }
            .flowOn(ioDispatcher)


    override fun getProducts(
        viewId: String,
        after: String?,
        params: ProductViewParams,
    ): Flow<ProductView> {
        // The after cursor is passed through unchanged together with the fixed page size of 50,
        // then turned into the client's pagination input by the converter.
        val paginationInput = DirectionsState.CursorPagination(after, ORDER_BY_PAGE_SIZE)
        // includeFilters is whatever SearchStateChecker.isEmptyQuery returns for the current
        // query, filters and cursor, so it can differ between the first and later pages of one
        // search.
        return coreProductApiClient.observeProductView(
            viewId = viewId,
            search = params.query,
            cursor = cursorDataToPaginationInputConverter.convert(paginationInput),
            filter = productsListFiltersInputGenerator.createFilteredQuery(params.categoryId, params.filters),
            eventId = params.eventId,
            includeFilters = SearchStateChecker.isEmptyQuery(params.query, params.filters, after),
        ).map {
            // Copying into a local val lets the null check smart-cast eventId to String for the
            // event overload; a null event id selects the plain overload.
            val eventId = params.eventId
            if (eventId == null) productListDomainDataConverter.convert(it)
            else productListDomainDataConverter.convert(it, eventId)
        }.flowOn(ioDispatcher)

    }

    /**
     * requireNotNull throws IllegalArgumentException when the response has no community, and that
     * exception reaches the collector and ends the flow.
     */
    private fun getBookmarkedProductsForCommunity(communityId: String, after: String?): Flow<PaginatedData<CategoryItem>> =
        coreProductApiClient.bookmarkedProductsForCommunity(
            communityId = communityId,
            after = after,
        )
        .map { response -> requireNotNull(response.community).let {
            productsConnectionConverter.convert(it.products.bookmarks.productConnection)
        } }.flowOn(ioDispatcher)

    /**
     * The event id goes into the converter as well as into the query, so the converted items carry
     * event context.
     */
    private fun getBookmarkedProductsForEvent(eventId: String, after: String?): Flow<PaginatedData<CategoryItem>> =
        coreProductApiClient.bookmarkedProductsForEvent(
            eventId = eventId,
            after = after,
        ).map { response ->
            productsConnectionConverter.convert(response.products.bookmarks.productConnectionWithEvent, eventId)
        }.flowOn(ioDispatcher)

    /**
     * The when is an expression body, so it must cover every ContentContext case; a new case will
     * not compile until it gets a branch here.
     */
    override fun observeProductPage(contentContext: ContentContext, after: String?): Flow<PaginatedData<CategoryItem>> =
        when(contentContext) {
            is ContentContext.Community -> getBookmarkedProductsForCommunity(contentContext.communityId, after)
            is ContentContext.Event -> getBookmarkedProductsForEvent(contentContext.eventId, after)
        }


    /**
     * bookmarkState is taken from the mutation response rather than computed locally.
     */
    suspend fun toggleBookmarkProductOnCommunityLevel(productId: String) = withContext(ioDispatcher) {
        coreProductApiClient.toggleBookmarkProductOnCommunityLevel(productId).let {
            ToggleBookmarkResult(
                id = productId,
                bookmarkState = it.product.isBookmarkedOnCommunityLevel,
                bookmarkLevel = BookmarkLevel.CommunityBookmarkLevel
            )
        }
    }

    /**
     * requireNotNull throws if the response lacks withEvent data, so a missing event block fails
     * the call instead of producing a result.
     */
    suspend fun toggleBookmarkProductOnEventLevel(productId: String, eventId: String) = withContext(ioDispatcher) {
        coreProductApiClient.toggleBookmarkProductOnEventLevel(productId, eventId).let {
            val bookmarkLevel = BookmarkLevel.EventBookmarkLevel(eventId)

            ToggleBookmarkResult(
                id = productId,
                bookmarkState = requireNotNull(it.product.withEvent).isBookmarked,
                bookmarkLevel = bookmarkLevel
            )
        }
    }

    /**
     * Recommendations are queried with no search text and only a category filter; a missing
     * recommendations block gives a totalCount of 0 and an empty list.
     */
    override fun getRecommendedProducts(
        viewId: String,
        categoryId: String?,
        eventId: String,
    ): Flow<RecommendedProducts> =
        coreProductApiClient.observeRecommendedProducts(
            viewId = viewId,
            search = null,
            filter = productsListFiltersInputGenerator.createCategoryQuery(categoryId),
            eventId = eventId,
        ).map {
            RecommendedProducts(
                totalCount = it.list.eventProducts.recommendations?.totalCount ?: 0,
                recommendedProducts = it.list.eventProducts.recommendations?.recommendedEntities?.map {
                    productBaseDataConverter.convertToEventItem(it.product.productBasicInfoWithEvent, eventId)
                } ?: emptyList()
            )
        }.flowOn(ioDispatcher)

    private companion object {
        // Page size used only by getProducts.
        const val ORDER_BY_PAGE_SIZE  = 50
    }
}
