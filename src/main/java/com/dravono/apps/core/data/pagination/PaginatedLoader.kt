package com.dravono.apps.core.data.pagination

import com.dravono.apps.core.data.model.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.Flow

/**
 * The goal of this paginator is to provide a generic way to manage pagination in the app as well as a way to maintain
 * and update the states of the items loaded.<br>
 *
 * 1st step is to provide a [PageProvider] to the paginator, thus the [PaginatedLoader] is able to call
 * the data provider for pagination purposes.<br>
 * 2nd step is to collect the items (paginatedFlow), it is able to give an update on the list [paginatedFlow.data] and
 * the list state [paginatedFlow.state].<br>
 * These two fields give all the informations to display with the requested orientation.<br>
 *
 * Example of usage:
 *
 * class MyViewModelWithPagination(
 *  private val myDataProvider: MyDataProvider,
 *  ...
 * ) {
 *  private val exposantPageProvider = ExposantPageProvider(eventId, exposantCategory, myDataProvider)
 *  private val paginator = PaginatedLoader(exposantPageProvider, scope)
 *
 *  fun getItemsWitheState() {
 *    viewModelScope.launch {
 *      paginator.paginatedFlow.onEach {
 *        // Here is the frame in where you will collect items and state in your ViewModelScope.
 *        // By example, you can post the result on a live data and your view will listen to update.
 *        // "it" lambda is your PaginatedListWithState
 *      }.collect()
 *    }
 *  }
 *
 *  fun onNewPageNeeded() {
 *    paginator.fetchNextPage()
 *  }
 * }
 */

class PaginatedLoader<ITEM>(
    private val provider: PageProvider<ITEM>,
    private val scope: CoroutineScope
) {

    /**
     * The replay of 1 hands a new collector the latest snapshot at once.
     */
    val paginatedFlow: Flow<PaginatedListWithState<ITEM>>
        get() = _paginatedFlow.asSharedFlow()


    /**
     * Null requests the first page; afterwards it holds the cursor of the latest response.
     */
    private var endCursor: String? = null
    private var hasNextPage = true
    private var fetchJob: Job? = null
    private var isLoadingFirstPage: Boolean = true

    private var list: List<ITEM> = listOf()
    /**
     * Emissions come from non-suspending tryEmit; the extra slot lets it succeed while a collector
     * lags by one value.
     */
    private val _paginatedFlow = MutableSharedFlow<PaginatedListWithState<ITEM>>(replay = 1, extraBufferCapacity = 1)



    fun fetchNextPage() {

        if (!canFetchNextPage()) {
            return
        }
        fetchNextPageInternals()
    }

    private fun canFetchNextPage(): Boolean {
        // a new page is fetched only when one is available and no fetch is running
        return hasNextPage && (fetchJob == null || !fetchJob!!.isActive)
    }

    private var _state: PaginationState = PaginationState.NextPage

    private val lastResponse = ApiResponse.empty<ITEM>()


    private fun fetchNextPageInternals() {

        // Every response of this fetch is appended to this snapshot, so a provider emitting twice
        // for one page replaces its items: base [a, b], then [c], then [c, d] gives [a, b, c],
        // then [a, b, c, d].
        val lastListBeforeNewPageLoad = list
        // The catch below ends the job quietly on failure; onCompletion has already turned the
        // error into an error state.
        fetchJob = provider.fetchPage(endCursor)
            .onStart {
                // 0.1 - update state with loading depending if it's first page loading or not
                updateState(PaginationStateFactory.loadingStateFor(isLoadingFirstPage))
            }.onCompletion {
                // update state with the result, the first page is considered loaded only without error
                updateState(PaginationStateFactory.resultStateFor(isLoadingFirstPage, hasNextPage, it))
                // Cleared only on success, so a failed first load retries as first page and
                // reports a first-page error.
                if (it == null) {
                    isLoadingFirstPage = false
                }
            }.scan(PreviousAndCurrentResponse(lastResponse, lastResponse)) { accu, response ->

                // keep the previous and the current response, the initial value is dropped below
                PreviousAndCurrentResponse(accu.currentResponse, response)
            }.drop(1).onEach {
                // Only currentResponse is merged; drop(1) has already removed the empty seed.
                mergeResponse(lastListBeforeNewPageLoad, it.currentResponse)
            }.catch { /* errors are reported through the state in onCompletion */ }
            .launchIn(scope)
    }

    private fun mergeResponse(lastList: List<ITEM>, currentResponse: ApiResponse<ITEM>) {

        // Cursor and hasNextPage follow every response, so the page's last response decides the
        // next fetch and the final state.
        applyPageInfo(currentResponse)

        // merge list during pagination:
        val newList = lastList + currentResponse.data

        updateList(newList)
    }

    private fun updateList(newList: List<ITEM>) {
        list = newList
        _paginatedFlow.tryEmit(PaginatedListWithState(_state, newList))
    }

    /**
     * Keeps the current list, so a state change never clears loaded items.
     */
    private fun updateState(state: PaginationState) {
        _state = state
        _paginatedFlow.tryEmit(PaginatedListWithState(_state, list))
    }

    private fun applyPageInfo(currentResponse: ApiResponse<ITEM>) {
        hasNextPage = currentResponse.hasNextPage
        endCursor = currentResponse.nextCursor
    }

    private companion object
}
