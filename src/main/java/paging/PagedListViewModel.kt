package paging

import basestate.BaseViewModel
import androidx.lifecycle.viewModelScope
import basestate.ViewState
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.launch

/**
 * A paged list that the user narrows by a search query, a category and filters of type F: each
 * change drops the loaded pages and loads the list again from its first page, built by
 * observeState from the current query, category and filters.
 */
abstract class PagedListViewModel<S : ViewState<T>, T, F>(
    baseDependencies: CoreDependencies,
) : BaseViewModel<T, S>(baseDependencies) {

    /** What the list's screen observes beside its state: a page loading, the filter groups offered. */
    class Relays {
        val loading: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
        val filters: BehaviorRelay<List<Any>> = BehaviorRelay.create()
    }

    private val relays = Relays()
    private var query: String? = null
    private var categoryId: String? = null
    private var filters: F? = null
    private var fromPullToRefresh = false

    /** The event the list belongs to, if any; set by the subclass before start(). */
    protected var eventId: String? = null
        // Under its own JVM name: the base's setEventId(String) takes the same id and refreshes its event.
        @JvmName("setListEventId")
        set(value) {
            field = value
            setEventId(value)
        }

    override val initialState: S
        get() = createInitialState()

    protected abstract fun createInitialState(): S

    /** The list's pages for the current query, category and filters. */
    protected abstract fun observeState(): Observable<ApiResponse<T>>

    protected abstract fun onFetchError(throwable: Throwable)

    /** A page is about to be loaded; the first after a refresh or a new query when firstPage. */
    protected open fun fetchNextPage(firstPage: Boolean, fromPullToRefresh: Boolean) {
    }

    /** Loading starts: the state may show its loading rows. */
    protected open fun onFirstLoad() {
    }

    protected open fun onEventIdChanged() {
    }

    protected open fun transformFilters(filters: F): F = filters

    protected open fun trackFilterEvents(eventId: String?, filters: F) {
    }

    protected open fun onSearchQueryChanged(eventId: String?, query: String) {
    }

    fun relays() = relays

    fun getState(): S = currentState

    fun hasMore() = hasNextPage

    fun currentQuery(): String? = query

    fun currentCategoryId(): String? = categoryId

    fun currentFilters(): F? = filters

    protected fun eventsRepository(): EventRepository = eventRepository

    override fun nextPageObservable(): Observable<ApiResponse<T>> = observeState()

    override fun onLoadError(throwable: Throwable) = onFetchError(throwable)

    override fun onStart() {
        super.onStart()
        onEventIdChanged()
    }

    override fun showLoading() {
        fetchNextPage(isFirstPage(), fromPullToRefresh)
        onFirstLoad()
    }

    /** A blank query shows the whole list. */
    fun search(query: String) {
        val newQuery = query.trim().ifEmpty { null }
        if (newQuery == this.query) return
        this.query = newQuery
        newQuery?.let { onSearchQueryChanged(eventId, it) }
        refresh()
    }

    fun selectCategory(categoryId: String?) {
        if (categoryId == this.categoryId) return
        this.categoryId = categoryId
        refresh()
    }

    fun applyFilters(filters: F) {
        val applied = transformFilters(filters)
        this.filters = applied
        trackFilterEvents(eventId, applied)
        refresh()
    }

    /** A meeting booked with one of the list's people reloads the list, so its rows show it. */
    fun onSessionModeChanged(communicator: MeetingRequestSuccessChannel) {
        viewModelScope.launch { communicator.events.collect { pullToRefresh() } }
    }

    fun pullToRefresh() {
        fromPullToRefresh = true
        refresh()
        fromPullToRefresh = false
    }

    // The rows of the old query or filters go, so the next first page isn't merged into them.
    override fun clearItems() {
        super.clearItems()
        postStateWithDefaults(createInitialState())
    }
}
