/*
 * Loads the products for one ContentContext page by page, turns each entry into a ProductListItem,
 * and regroups all loaded rows under category headers after every page. setContentContext must be
 * called first, because the paging and the event id both depend on it. Every change goes through
 * postState, and the steps follow a fixed cycle. showLoading swaps the list for a single loading
 * row. A loaded page replaces it with the merged items. An error keeps the rows and adds a
 * message. Bookmarking collects a coroutine Flow and swaps the returned product into the matching
 * rows.
 */
package com.dravono.apps.feature.briledor.product

import androidx.lifecycle.viewModelScope
import app.mapper.PaginatedData
import app.people.eventIdOrNull
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.common.nullIfEmpty
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.ProductRepository2
import com.dravono.apps.core.data.toModel
import app.product.list.Product
import app.product.list.ProductListItem
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkUseCase as BookmarkProductUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import app.list.BaseListViewModel
import app.list.ListViewModel
import timber.log.Timber

class MyProductsViewModel(
    baseDependencies: CoreDependencies,
    private val stringResourceProvider: StringResourceProvider,
    private val bookmarkProductUseCase: BookmarkProductUseCase,
    private val productRepository: ProductRepository2,
    private val productBaseDataDomainToProductUIConverter: ProductBaseDataMapper
) : BaseListViewModel<ProductListItem>(baseDependencies) {

    /**
     * Reading this before setContentContext throws UninitializedPropertyAccessException.
     */
    private lateinit var contentContext: ContentContext

    override fun nextPageObservable(): Observable<ApiResponse<ProductListItem>> {
        // The repository page is a coroutine Flow. It is mapped to an ApiResponse and then turned
        // into an Rx Observable to fit the base paging API. The cursor comes from nextPageCursor.
        return productRepository.observeProductPage(contentContext, nextPageCursor())
            .map { page ->
                PaginatedData(
                    page.items.map<_, ProductListItem> { ProductListItem.ProductItem(productBaseDataDomainToProductUIConverter.convert(it)) },
                    page.pageInfo
                ).toModel()
            }
            .asObservable()
    }

    override fun onItemsLoaded(items: List<ProductListItem>) {
        // The minus operator removes only the first LoadingItem. For example, [LoadingItem, A, B]
        // becomes [A, B].
        postState(ListViewModel(items - ProductListItem.LoadingItem))
    }

    override fun onLoadError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching my products!")
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        // Leaves the loaded rows in place and only stops the refresh indicator and sets the
        // message.
        postState(state.copy(isRefreshing = false, errorMessage = errorMessage))
    }

    override fun showLoading() {
        // The first page (and a refresh) replaces every row with a single loading row.
        postState(ListViewModel(listOf(ProductListItem.LoadingItem), isRefreshing = true))
    }

    fun setContentContext(contentContext: ContentContext) {
        this.contentContext = contentContext
        setEventId(contentContext.eventIdOrNull())
    }

    override fun mergeItems(current: List<ProductListItem>, new: List<ProductListItem>): List<ProductListItem> {
        val items: MutableList<ProductListItem> = mutableListOf()
        // Existing rows and the new page are joined and every non-product row is dropped, so old
        // headers and the loading row never pile up. groupBy keeps categories in order of first
        // appearance. Categories that nullIfEmpty turns into null share the null key.
        val grouped: Map<String?, List<ProductListItem>> = (current.asSequence() + new)
            .filterIsInstance<ProductListItem.ProductItem>()
            .groupBy { it.product.category.nullIfEmpty() }
        // If products fall into categories "A" and null, there are two groups, so the
        // uncategorised products get the noCategory header. If every product has no category,
        // there is one group and no header is added.
        val isSevereGroup = grouped.size > 1
        grouped.forEach {
            if (it.key != null) {
                // The !! is needed because the null check on it.key does not smart-cast the key
                // property of the map entry.
                items.add(ProductListItem.HeaderItem(it.key!!))
            } else if (isSevereGroup) {
                // Products without a category only get a header when other categories are listed too
                val category = stringResourceProvider.getString(BrileDorStyleIds.noCategoryHeader)
                items.add(ProductListItem.HeaderItem(category))
            }
            items.addAll(it.value)
        }
        return items
    }

    fun bookmarkProduct(product: Product) {
        viewModelScope.launch {
            bookmarkProductUseCase
                .bookmark(product)
                .catch { showBookmarkError(it) }
                .collect(::onProductBookmarked)
        }
    }

    private fun showBookmarkError(throwable: Throwable) {
        Timber.d(throwable, "Error bookmarking product!")
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        // The throwable is passed along with the state that holds the error message.
        postState(state.copy(errorMessage = errorMessage), throwable)
    }

    private fun onProductBookmarked(product: Product) {
        val items = state.items.map {
            // Only product rows with the same id are replaced. Header rows stay as they are, and a
            // successful bookmark clears any earlier error message.
            if (it is ProductListItem.ProductItem && it.id == product.id) {
                ProductListItem.ProductItem(product)
            } else {
                it
            }
        }
        postState(state.copy(items = items, errorMessage = null))
    }
}
