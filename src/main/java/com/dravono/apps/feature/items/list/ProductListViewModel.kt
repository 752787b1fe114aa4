/*
 * BaseListViewModel drives the paging: it asks nextPageObservable for each page and then calls
 * showLoading, onItemsLoaded or onLoadError, which post ListViewModel states. A LoadingItem is
 * kept only as one trailing row and is removed whenever new items or an error arrive. A bookmark
 * toggle replaces the matching product row, and its failures go out once through
 * productListEvents.
 */
package com.dravono.apps.feature.items.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import app.people.eventIdOrNull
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
import products.model.ProductViewParams

/**
 * The products of a view (in its category, if one is given), a page at a time, as seen in the
 * list's event or community; a bookmark toggles on the server.
 */
class ProductListViewModel(
    baseDependencies: CoreDependencies,
    private val productRepository: ProductRepository2,
    private val productMapper: ProductBaseDataMapper,
    private val bookmarkUseCase: ProductBookmarkUseCase,
    private val displayRule: DisplayRuleProvider,
) : BaseListViewModel<ProductListItem>(baseDependencies) {

    /** The view model's factory: the fragment hands it what the list shows. */
    fun interface Factory {
        fun create(displayRule: DisplayRuleProvider): ProductListViewModel
    }

    private val events = MutableLiveData<ProductListsEvents>()
    val productListEvents: LiveData<ProductListsEvents> = events

    init {
        // The event id passed to the base class comes from the list's content context.
        setEventId(displayRule.contentContext.eventIdOrNull())
    }

    override fun nextPageObservable(): Observable<ApiResponse<ProductListItem>> {
        // The category and event id from the display rule narrow the request for every page.
        val params = ProductViewParams(null, displayRule.categoryId, emptyList(), displayRule.contentContext.eventIdOrNull())
        // The base class's cursor selects the page. The repository's flow is mapped to the paged
        // model and then turned into an Rx Observable for the base class.
        return productRepository.getProducts(displayRule.viewId, nextPageCursor(), params)
            .map { view ->
                PaginatedData(view.products.items.map<_, ProductListItem> { ProductListItem.ProductItem(productMapper.convert(it)) }, view.products.pageInfo)
                    .toModel()
            }
            .asObservable()
    }

    override fun showLoading() {
        // Any earlier LoadingItem is dropped first, so 20 loaded rows become 21 with one trailing
        // spinner. The refresh indicator is shown only for the first page.
        postState(ListViewModel(withoutLoading(currentState.items) + ProductListItem.LoadingItem, isRefreshing = isFirstPage()))
    }

    override fun onItemsLoaded(items: List<ProductListItem>) {
        postState(ListViewModel(withoutLoading(items)))
    }

    override fun onLoadError(throwable: Throwable) {
        // The products loaded so far stay beside the error.
        postState(ListViewModel(withoutLoading(currentState.items), errorMessage = errorMessageMapper.getErrorMessage(throwable)))
    }

    /** The product's row takes the bookmark the server answers. */
    fun onBookmarkClick(product: Product) {
        viewModelScope.launch {
            bookmarkUseCase.toggle(product)
                .catch { events.value = ProductListsEvents.ShowError(errorMessageMapper.getErrorMessage(it)) }
                .collect { updated ->
                    val items = currentState.items.map {
                        // Only a product row with the same id is rebuilt from the server's
                        // product; other rows, loading rows included, are kept.
                        if (it is ProductListItem.ProductItem && it.id == updated.id) ProductListItem.ProductItem(updated) else it
                    }
                    // copy keeps the state's other fields, such as an error message, while the
                    // rows change.
                    postState(currentState.copy(items = items))
                }
        }
    }

    private fun withoutLoading(items: List<ProductListItem>) = items.filter { it !is ProductListItem.LoadingItem }
}
