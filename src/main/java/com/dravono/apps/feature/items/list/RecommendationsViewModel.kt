/*
 * Loads the products recommended for one view of an event as a single list, and keeps that list's
 * state, its loading row and its error message. nextPageObservable turns the repository's flow
 * into one page of product rows carrying the server's totalCount. showLoading, onItemsLoaded and
 * onLoadError post the states around that load. onBookmarkClick replaces a row with the product
 * the bookmark toggle returns. Instances are built through Factory with a NavigationState, whose
 * id, viewId and categoryId drive every request.
 */
package com.dravono.apps.feature.items.list

import androidx.lifecycle.viewModelScope
import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import app.product.list.Product
import app.product.list.ProductListItem
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.ProductRepository2
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.product.ProductBaseDataMapper
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import pagination.PaginationInfo

/** The products recommended to the user in a view of the event, all at once; a bookmark toggles on the server. */
class RecommendationsViewModel(
    baseDependencies: CoreDependencies,
    private val productRepository: ProductRepository2,
    private val productMapper: ProductBaseDataMapper,
    private val bookmarkUseCase: ProductBookmarkUseCase,
    private val navigationState: NavigationState,
) : BaseListViewModel<ProductListItem>(baseDependencies) {

    fun interface Factory {
        fun create(navigationState: NavigationState): RecommendationsViewModel
    }

    init {
        // Gives the base list view model navigationState.id as the event id when the view model is
        // constructed.
        setEventId(navigationState.id)
    }

    override fun nextPageObservable(): Observable<ApiResponse<ProductListItem>> =
        productRepository.getRecommendedProducts(navigationState.viewId, navigationState.categoryId, navigationState.id)
            .map { recommended ->
                val items = recommended.recommendedProducts.map<_, ProductListItem> { ProductListItem.ProductItem(productMapper.convert(it)) }
                // Every recommended product becomes a row of one page. For example, 3 products
                // with a totalCount of 3 give a three-row page.
                PaginatedData(items, PaginationInfo(null, null, false, false, recommended.totalCount)).toModel()
            }
            .asObservable()

    override fun showLoading() {
        // Replaces the whole list with a single LoadingItem, so rows shown before disappear while
        // it refreshes.
        postState(ListViewModel(listOf(ProductListItem.LoadingItem), isRefreshing = true))
    }

    override fun onItemsLoaded(items: List<ProductListItem>) {
        // Drops any LoadingItem, so the spinner row never stays next to the loaded products.
        postState(ListViewModel(items.filter { it !is ProductListItem.LoadingItem }))
    }

    override fun onLoadError(throwable: Throwable) {
        // Keeps the rows already shown, minus the loading row, and adds the mapped message. A
        // failed first load leaves an empty list with the error.
        postState(ListViewModel(currentState.items.filter { it !is ProductListItem.LoadingItem }, errorMessage = errorMessageMapper.getErrorMessage(throwable)))
    }

    /** The product's row takes the bookmark the server answers. */
    fun onBookmarkClick(product: Product) {
        // Runs in viewModelScope, so a toggle still in progress is cancelled when the view model
        // is cleared.
        viewModelScope.launch {
            bookmarkUseCase.toggle(product)
                .catch { postState(currentState.copy(errorMessage = errorMessageMapper.getErrorMessage(it))) }
                .collect { updated ->
                    val items = currentState.items.map {
                        // Only the product row whose id matches the answered product is swapped.
                        // Other rows, including rows that are not products, stay as they are.
                        if (it is ProductListItem.ProductItem && it.id == updated.id) ProductListItem.ProductItem(updated) else it
                    }
                    // Each successful answer clears any error message shown earlier.
                    postState(currentState.copy(items = items, errorMessage = null))
                }
        }
    }
}
