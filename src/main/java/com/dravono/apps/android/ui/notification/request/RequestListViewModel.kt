/*
 * A base for paged lists of received requests that can be answered in place. loadNextPage fetches
 * PAGE_SIZE rows from the stored cursor, appends them and recounts the unseen rows. Answering
 * marks the row LOADING and then the outcome, and records the id in answeredHere so the
 * obsolete-request stream does not drop that row. Subclasses supply the page source, the concrete
 * state built in setViewState, and row copies through applyState. Every change goes through
 * updateViewState.
 */
package com.dravono.apps.android.ui.notification.request

import appstate.AppStateManager
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.core.data.NotificationCounter
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

/**
 * A "see all" list of received requests: pages of them from the cursor of the last one, each
 * answered in place (it shows LOADING, then ACCEPTED or REJECTED; a failure puts it back to IDLE
 * with the error).
 */
abstract class RequestListViewModel<S : RequestsViewState<T>, T : RequestItem>(
    baseDependencies: CoreDependencies,
    protected val notificationRepository: NotificationCounter,
    private val appStateManager: AppStateManager,
) : BaseViewModel<S>(baseDependencies) {

    /**
     * This is the cursor of the last loaded page; null asks for the first page.
     */
    private var cursor: String? = null
    /**
     * This stays true until a page reports that no further page exists.
     */
    private var hasNextPage = true
    /**
     * loadNextPage skips its work while this is non-null and not yet disposed.
     */
    private var pageDisposable: Disposable? = null
    /**
     * These are the ids answered from this screen, which the obsolete stream ignores. An id is
     * removed again if its answer fails.
     */
    private val answeredHere = mutableSetOf<String>()

    /**
     * updateViewState's other defaults read this without a guard; only isNextPageLoading checks
     * hasState first.
     */
    override val currentState: S
        get() = state

    protected abstract fun nextPageObservable(count: Int, cursor: String?): Observable<ApiResponse<T>>

    protected abstract fun setViewState(
        allCount: Int,
        newCount: Int,
        isNextPageLoading: Boolean,
        requests: List<T>,
        errorMessage: String?,
    )

    /**
     * Returns a copy of the row with the given answer state and seen flag; setRequestState always
     * passes seen as true.
     */
    protected abstract fun T.applyState(state: RequestState, seen: Boolean): T

    protected fun setState(state: S) {
        postState(state)
    }

    protected fun setInitialState(state: S) {
        setState(state)
    }

    /** The current state with the given fields changed; an error shows once, so it is not kept. */
    protected fun updateViewState(
        allCount: Int = currentState.allCount,
        newCount: Int = currentState.newCount,
        isNextPageLoading: Boolean = if (hasState()) currentState.isNextPageLoading else false,
        requests: List<T> = currentState.requests,
        errorMessage: String? = null,
    ) {
        setViewState(allCount, newCount, isNextPageLoading, requests, errorMessage)
    }

    /**
     * Disposes any running page request and restarts from the first page. The rows already loaded
     * are not cleared.
     */
    protected fun resetPagination() {
        pageDisposable?.dispose()
        cursor = null
        hasNextPage = true
    }

    fun loadNextPage() {
        // Nothing happens after the last page has arrived or while a page request is in flight.
        if (!hasNextPage || pageDisposable?.isDisposed == false) return
        // When offline, only the network error is posted. The cursor and loading flag stay as they
        // were, so a later call can try again.
        if (!appStateManager.isOnline()) {
            updateViewState(errorMessage = errorMapper().getNetworkErrorMessage())
            return
        }
        updateViewState(isNextPageLoading = true)
        // firstOrError takes the first emission only; a source that completes empty becomes an
        // error, which onPageError handles.
        pageDisposable = nextPageObservable(PAGE_SIZE, cursor)
            .firstOrError()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(::onPage, ::onPageError)
            .addDisposable()
    }

    private fun onPage(page: ApiResponse<T>) {
        cursor = page.nextCursor
        hasNextPage = page.hasNextPage
        // New rows are appended, not merged. For example, 20 loaded rows with 3 unseen plus a page
        // of 20 with 2 unseen gives a newCount of 5, while allCount comes from the page.
        val requests = currentState.requests + page.data
        updateViewState(
            allCount = page.totalCount,
            newCount = requests.count { !it.isSeen },
            isNextPageLoading = false,
            requests = requests,
        )
    }

    private fun onPageError(throwable: Throwable) {
        Timber.e(throwable, "Error loading requests")
        // The cursor and hasNextPage are kept, so the next loadNextPage asks for the same page
        // again.
        updateViewState(isNextPageLoading = false, errorMessage = errorMapper().getErrorMessage(throwable))
    }

    /** Drops the requests that another screen answered or took away. */
    protected fun subscribeToUpdates() {
        // A row whose id arrives here is removed unless this screen answered it. Ids of rows not
        // loaded yet have no effect.
        notificationRepository.observeObsoleteRequests()
            .filter { it !in answeredHere }
            .observeOn(schedulers.ui())
            .subscribe { id -> updateViewState(requests = currentState.requests.filterNot { it.id == id }) }
            .addDisposable()
    }

    /** A row's "see time conflicts": the meeting lists tell their screen (MeetingRequestsViewModel). */
    open fun onViewTimeConflicts(request: MeetingRequestItem) = Unit

    fun accept(requestId: String) {
        answer(requestId, notificationRepository.acceptRequest(requestId), RequestState.ACCEPTED)
    }

    fun reject(requestId: String) {
        answer(requestId, notificationRepository.rejectRequest(requestId), RequestState.REJECTED)
    }

    private fun answer(requestId: String, call: Completable, answered: RequestState) {
        // The id is recorded before the call starts, so an obsolete notice caused by this answer
        // does not remove the row before it shows the result.
        answeredHere += requestId
        // The row is marked seen as well as LOADING; on failure it returns to IDLE but stays seen.
        setRequestState(requestId, RequestState.LOADING)
        call.subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(
                { setRequestState(requestId, answered) },
                {
                    Timber.e(it, "Error answering request $requestId")
                    answeredHere -= requestId
                    setRequestState(requestId, RequestState.IDLE, errorMapper().getErrorMessage(it))
                },
            )
            .addDisposable()
    }

    private fun setRequestState(requestId: String, state: RequestState, errorMessage: String? = null) {
        // Only the row with a matching id changes. The state is still posted when no row matches,
        // which clears any shown error.
        val requests = currentState.requests.map { if (it.id == requestId) it.applyState(state, true) else it }
        updateViewState(requests = requests, errorMessage = errorMessage)
    }

    private companion object {
        /**
         * This is the number of rows requested for each page.
         */
        private const val PAGE_SIZE = 20
    }
}
