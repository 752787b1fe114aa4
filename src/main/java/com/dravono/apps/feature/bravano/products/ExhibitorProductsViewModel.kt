/*
 * Pages one category of an exhibitor's products, or all of them when no category is given, and
 * toggles their bookmarks. setArgs must run first: it stores the exhibitor, category and content
 * context that each page request reads, and sets the event id from the context. Each page is
 * fetched as a flow, accepts a null page or null items, and is bridged to an Rx Observable. A
 * loading row is appended while a page loads and removed when it lands or fails. Bookmark failures
 * go to the separate errors LiveData rather than into the list state.
 */
package com.dravono.apps.feature.bravano.products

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
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.ExhibitorRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.product.ProductBaseDataMapper
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable

/**
 * An exhibitor's products of a category (all of them without one), a page at a time, as seen in
 * its event or community; a bookmark toggles on the server (ExhibitorViewModels makes it).
 */
class ExhibitorProductsViewModel(
    baseDependencies: CoreDependencies,
    private val exhibitorRepository: ExhibitorRepository,
    private val productMapper: ProductBaseDataMapper,
    private val bookmarkUseCase: ProductBookmarkUseCase,
) : BaseListViewModel<ProductListItem>(baseDependencies) {

    /**
     * lateinit, like contentContext: reading either before setArgs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var exhibitorId: String
    /**
     * Null asks for the exhibitor's products of every category.
     */
    private var categoryId: String? = null
    private lateinit var contentContext: ContentContext

    /**
     * Only bookmark failures are posted here. setValue needs the main thread, which coroutines
     * launched in viewModelScope run on.
     */
    private val mutableErrors = MutableLiveData<String>()
    val errors: LiveData<String> = mutableErrors

    /** Set before the first page is asked for. */
    fun setArgs(exhibitorId: String, categoryId: String?, contentContext: ContentContext) {
        this.exhibitorId = exhibitorId
        this.categoryId = categoryId
        this.contentContext = contentContext
        setEventId(contentContext.eventIdOrNull())
    }

    override fun nextPageObservable(): Observable<ApiResponse<ProductListItem>> =
        exhibitorRepository.observeCategoryItems(exhibitorId, contentContext, categoryId, nextPageCursor())
            .map { page ->
                val products = page?.items.orEmpty().filterNotNull().map<_, ProductListItem> { ProductListItem.ProductItem(productMapper.convert(it)) }
                // A null page is treated as an empty one with the fixed NO_MORE_PAGES info,
                // instead of failing.
                PaginatedData(products, page?.pageInfo ?: NO_MORE_PAGES).toModel()
            }
            .asObservable()

    override fun showLoading() {
        // Removing any earlier loading row first keeps the list to at most one; isRefreshing is on
        // only while the first page loads.
        postState(ListViewModel(withoutLoading(currentState.items) + ProductListItem.LoadingItem, isRefreshing = isFirstPage()))
    }

    override fun onItemsLoaded(items: List<ProductListItem>) {
        // A new ListViewModel with only the items set, so every other field, the error included,
        // takes its defaults.
        postState(ListViewModel(withoutLoading(items)))
    }

    /**
     * Unlike onItemsLoaded, this keeps the current rows and only adds the message.
     */
    override fun onLoadError(throwable: Throwable) {
        // The products loaded so far stay beside the error.
        postState(ListViewModel(withoutLoading(currentState.items), errorMessage = errorMessageMapper.getErrorMessage(throwable)))
    }

    /** The product's row takes the bookmark the server answers. */
    fun onBookmarkClick(product: Product) {
        viewModelScope.launch {
            // Nothing changes before the answer; a failure leaves the rows as they were and is
            // reported through errors.
            bookmarkUseCase.toggle(product)
                .catch { mutableErrors.value = errorMessageMapper.getErrorMessage(it) }
                .collect { updated ->
                    val items = currentState.items.map {
                        // Matched by id and rewrapped in place, so the row keeps its position in
                        // the list.
                        if (it is ProductListItem.ProductItem && it.id == updated.id) ProductListItem.ProductItem(updated) else it
                    }
                    // copy keeps the other fields of the state, such as an error already shown.
                    postState(currentState.copy(items = items))
                }
        }
    }

    private fun withoutLoading(items: List<ProductListItem>) = items.filter { it !is ProductListItem.LoadingItem }

    private companion object {
        /**
         * Shared by all instances and used only when a page comes back null.
         */
        val NO_MORE_PAGES = pagination.PaginationInfo(null, null, false, false, 0)
    }
}
