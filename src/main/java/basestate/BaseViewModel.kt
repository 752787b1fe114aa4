package basestate

import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A list screen's view model: it loads the list page by page through nextPageObservable, the cursor
 * of each page leading to the next, and reports each step through its hooks. A subclass decides
 * how each step looks (loading rows, the merged rows, an error beside the kept rows).
 */
abstract class BaseViewModel<T, S : ViewState<T>>(
    baseDependencies: CoreDependencies,
) : com.dravono.apps.core.ui.base.BaseViewModel<S>(baseDependencies) {

    /** The state shown before the first page arrives. */
    protected abstract val initialState: S

    /** The cursor of the next page; none before the first. */
    protected var cursor: String? = null
        private set
    private var pagesLoaded = 0
    private var pageDisposable: Disposable? = null
    private var started = false

    /** Whether the last page said more pages follow; true until the first page arrives. */
    var hasNextPage = true
        private set

    override val currentState: S
        get() = if (hasState()) state else initialState

    /** One page from nextPageCursor(); its data, next cursor and hasNextPage. */
    protected abstract fun nextPageObservable(): Observable<ApiResponse<T>>

    /** The rows merged with a new page are shown. */
    protected abstract fun onItemsLoaded(items: List<T>)

    /** A page failed; the rows loaded so far stay. */
    protected abstract fun onLoadError(throwable: Throwable)

    /** The first page is being loaded. */
    protected open fun showLoading() {
    }

    /** A further page is being loaded; by default it looks like the first. */
    protected open fun showNextPageLoading() {
        showLoading()
    }

    protected open fun onStart() {
        postState(initialState)
    }

    protected open fun mergeItems(current: List<T>, new: List<T>): List<T> = current + new

    open fun isLoadMoreEnabled() = true

    open fun isLoading(): Boolean = pageDisposable?.isDisposed == false

    fun isFirstPage() = pagesLoaded == 0

    protected fun nextPageCursor(): String? = cursor

    /** Shows the initial state and loads the first page, once; the screen calls it when created. */
    fun start() {
        if (!started) {
            started = true
            onStart()
            loadNextPage()
        }
    }

    open fun loadNextPage() {
        if (isLoading() || !hasNextPage) return
        if (isFirstPage()) showLoading() else showNextPageLoading()
        pageDisposable = nextPageObservable()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(::onPage, ::onPageError)
    }

    private fun onPage(page: ApiResponse<T>) {
        pageDisposable?.dispose()
        cursor = page.nextCursor
        hasNextPage = page.hasNextPage
        pagesLoaded++
        onItemsLoaded(mergeItems(if (pagesLoaded == 1) initialState.items else currentState.items, page.data))
    }

    private fun onPageError(throwable: Throwable) {
        pageDisposable?.dispose()
        onLoadError(throwable)
    }

    /** Loads the next page when the list is scrolled near its end. */
    open fun loadMore() {
        if (isLoadMoreEnabled()) loadNextPage()
    }

    /** Tries the page that failed again. */
    fun retry() {
        loadNextPage()
    }

    /** Drops the loaded pages and loads the list again from its first page. */
    open fun refresh() {
        clearItems()
        loadNextPage()
    }

    /** Loads the first page again, as refresh does, without the checks a subclass adds to refresh. */
    protected fun reloadFirstPage() {
        clearItems()
        loadNextPage()
    }

    protected open fun clearItems() {
        pageDisposable?.dispose()
        cursor = null
        hasNextPage = true
        pagesLoaded = 0
    }

    override fun onCleared() {
        pageDisposable?.dispose()
        super.onCleared()
    }
}
