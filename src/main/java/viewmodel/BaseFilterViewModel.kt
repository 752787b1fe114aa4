package viewmodel

import basestate.BaseViewModel
import basestate.ViewState
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.ui.base.CoreDependencies
import com.jakewharton.rxrelay3.BehaviorRelay
import filter.FilterGroup
import io.reactivex.rxjava3.core.Observable
import pl.ProductFilter

/**
 * A list host's view model (the agenda's days): it loads its one page of items for the host's
 * search query and filters, loads it again when either changes, and publishes the filters the
 * result offers and its page count to the host's filter sheet.
 */
abstract class BaseFilterViewModel<T, S : ViewState<T>>(
    baseDependencies: CoreDependencies,
) : BaseViewModel<T, S>(baseDependencies) {

    /** What the host's filter sheet shows: the filters offered and how many pages there are. */
    class Publishers {
        private val filters = BehaviorRelay.create<List<FilterGroup>>()
        private val pageCount = BehaviorRelay.createDefault(0)

        fun filters() = filters

        fun pageCount() = pageCount
    }

    private val publishers = Publishers()
    private var communicator: MeetingParticipant2? = null
    private var previousResponse: ApiResponse<T> = ApiResponse.empty()

    override val initialState: S
        get() = getViewState()

    protected abstract fun getViewState(): S

    /** The items for the current query and filters. */
    protected abstract fun loadPage(): Observable<ApiResponse<T>>

    protected abstract fun onError(throwable: Throwable)

    protected open fun onLoadingStarted() {
    }

    protected open fun onPageLoaded(
        initialPage: Boolean,
        previousResponseForThisPage: ApiResponse<T>,
        currentResponseForThisPage: ApiResponse<T>,
        ignoreCurrentState: Boolean,
    ) {
    }

    protected open fun hasFilters(): Boolean = false

    protected open fun trackFilterSelections(eventId: String?, filters: List<ProductFilter>) {
    }

    protected open fun onQueryChanged(eventId: String?, query: String) {
    }

    fun publishers() = publishers

    protected fun searchQuery(): String? = communicator?.query

    protected fun selectedFilters(): List<ProductFilter>? = communicator?.filters

    /** Follows the host's query and filters: each change loads the items again. */
    protected fun bindCommunicator(communicator: MeetingParticipant2) {
        this.communicator = communicator
        addDisposable(
            communicator.observeQuery().skip(1).subscribe { query ->
                onQueryChanged(eventIdOrNull, query)
                reloadFirstPage()
            }
        )
        addDisposable(
            communicator.observeFilters().skip(1).subscribe { filters ->
                trackFilterSelections(eventIdOrNull, filters)
                reloadFirstPage()
            }
        )
    }

    /** The host rebuilt its pages; they load themselves, so the items stay as they are. */
    fun onPagerAdapterReset() {
    }

    override fun nextPageObservable(): Observable<ApiResponse<T>> {
        val initialPage = isFirstPage()
        return loadPage().doOnNext { response ->
            onPageLoaded(initialPage, previousResponse, response, false)
            previousResponse = response
        }
    }

    override fun onLoadError(throwable: Throwable) = onError(throwable)

    override fun showLoading() = onLoadingStarted()
}
