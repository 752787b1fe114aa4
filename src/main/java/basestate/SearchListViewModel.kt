package basestate

import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.ui.base.CoreDependencies
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import lists.ListCommunicator
import pl.ProductFilter
import timber.log.Timber

/**
 * A list page under a host's search field and filters (the agenda's day pages): the first page and
 * each page after it come from their own requests, the query and filters from the host's
 * communicator, and a change of either loads the list again from its first page.
 */
abstract class SearchListViewModel<T, S : ViewState<T>>(
    baseDependencies: CoreDependencies,
) : BaseViewModel<T, S>(baseDependencies) {

    /** The list's scroll position, kept across page loads. */
    class ScrollPositionState {
        val position: BehaviorRelay<Int> = BehaviorRelay.create()
    }

    private val scrollPosition = ScrollPositionState()
    private var communicator: ListCommunicator? = null
    private var fromPullToRefresh = false
    private var pageIsFirst = true
    private var previousResponse: ApiResponse<T> = ApiResponse.empty()
    private var currentResponse: ApiResponse<T> = ApiResponse.empty()
    private var mergedItems: List<T> = emptyList()

    override val initialState: S
        get() = createInitialState()

    protected abstract fun createInitialState(): S

    /** The first page, from the start or from the current cursor. */
    protected abstract fun loadFirstPage(): Observable<ApiResponse<T>>

    /** The page after the last one loaded. */
    protected abstract fun loadFollowingPage(): Observable<ApiResponse<T>>

    /** The rows to show after a page, merged with the ones before it. */
    protected abstract fun onItemsChanged(items: List<T>)

    protected abstract fun onNextPageError(throwable: Throwable)

    /** A page is about to load; firstPage after a refresh, a new query or new filters. */
    protected open fun refreshData(firstPage: Boolean, fromPullToRefresh: Boolean) {
    }

    /** Loading rows after the list while a page loads. */
    protected open fun appendLoadingItems() {
    }

    /** Loading rows before the list while an earlier page loads. */
    protected open fun prependLoadingItems() {
    }

    protected open fun onResponseLoaded(
        initialPage: Boolean,
        previousResponseForThisPage: ApiResponse<T>,
        currentResponseForThisPage: ApiResponse<T>,
        ignoreCurrentState: Boolean,
    ) {
        onItemsChanged(mergedItems)
    }

    protected open fun onQueryChanged(eventId: String?, query: String) {
    }

    /** The filters this list applies, out of those the host selected. */
    protected open fun filterItems(filters: List<ProductFilter>): List<ProductFilter> = filters

    protected open fun applyFilters(eventId: String?, filters: List<ProductFilter>) {
    }

    /** Bookmarks made elsewhere show in the list; called as the list starts. */
    protected open fun observeBookmarkChanges() {
    }

    /** Whether the list shows as a grid. */
    protected open fun isEnabled(): Boolean = false

    protected fun isGridLayout() = isEnabled()

    fun scrollPositionState() = scrollPosition

    protected fun currentCursor(): String? = nextPageCursor()

    protected fun nextCursor(): String? = nextPageCursor()

    protected fun searchQuery(): String? = communicator?.query

    protected fun selectedFilters(): List<ProductFilter>? = communicator?.filters?.let(::filterItems)

    /** Follows the host's query and filters: each change reloads the list. */
    protected fun bindCommunicator(communicator: ListCommunicator) {
        this.communicator = communicator
        addDisposable(
            communicator.observeQuery().skip(1).subscribe { query ->
                onQueryChanged(eventIdOrNull, query)
                reloadFirstPage()
            }
        )
        addDisposable(
            communicator.observeFilters().skip(1).subscribe { filters ->
                applyFilters(eventIdOrNull, filterItems(filters))
                reloadFirstPage()
            }
        )
    }

    protected fun postStateAndTrack(state: S, throwable: Throwable) {
        Timber.d(throwable)
        postState(state, throwable)
    }

    override fun nextPageObservable(): Observable<ApiResponse<T>> {
        val first = isFirstPage()
        return (if (first) loadFirstPage() else loadFollowingPage())
            .doOnNext {
                pageIsFirst = first
                previousResponse = if (first) ApiResponse.empty() else currentResponse
                currentResponse = it
            }
    }

    override fun onItemsLoaded(items: List<T>) {
        mergedItems = items
        onResponseLoaded(pageIsFirst, previousResponse, currentResponse, false)
    }

    override fun onLoadError(throwable: Throwable) = onNextPageError(throwable)

    override fun onStart() {
        super.onStart()
        observeBookmarkChanges()
    }

    override fun showLoading() {
        refreshData(true, fromPullToRefresh)
        appendLoadingItems()
    }

    override fun showNextPageLoading() {
        refreshData(false, false)
        appendLoadingItems()
    }

    override fun refresh() {
        fromPullToRefresh = true
        super.refresh()
        fromPullToRefresh = false
    }
}
