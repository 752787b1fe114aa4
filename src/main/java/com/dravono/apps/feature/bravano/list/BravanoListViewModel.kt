/*
 * Pages the exhibitors of an event or a community for one list view, with search, grouping and
 * bookmarks. setup must run first: it fixes the context, view id and event id that every page
 * request and search reads. Each page is fetched as a flow for the current query and cursor,
 * mapped to content rows and bridged to an Rx Observable. mergeItems then regroups all content
 * rows so far through ExhibitorGrouper. A loading row is appended while a page loads. search
 * clears the rows and restarts from the first page, and toggleBookmark swaps in the server's
 * answer for one row.
 */
package com.dravono.apps.feature.bravano.list

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.ExhibitorRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import dagger.hilt.android.lifecycle.HiltViewModel
import exhibitor.ExhibitorMapper
import app.mapper.PaginatedData
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import basestate.BaseViewModel

/**
 * The exhibitors of a list view, a page at a time: grouped under their group's header until the
 * user searches, then by name alone; the bookmark of a row toggles on the server.
 */
@HiltViewModel
internal class BravanoListViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val exhibitorRepository: ExhibitorRepository,
    exhibitorMapper: ExhibitorMapper,
    stringResourceProvider: StringResourceProvider,
    analytics: Analytics,
    private val bookmarkUseCase: ExhibitorBookmarkUseCase,
) : BaseViewModel<ExhibitorListItem, AdvertPagingViewState<ExhibitorListItem>>(baseDependencies) {

    /**
     * Helpers built here from the injected mapper, string provider and analytics, one of each per
     * view model.
     */
    private val contentMapper = ExhibitorContentMapper(exhibitorMapper)
    private val grouper = ExhibitorGrouper(stringResourceProvider)
    private val listAnalytics = ExhibitorListAnalytics(analytics)

    /** Set through setup before the first page is asked for. */
    private lateinit var listContext: ExhibitorListContext
    private lateinit var viewId: String
    /**
     * Empty means no search. mergeItems passes it to the grouper, so the grouping of the same rows
     * changes once a query is set.
     */
    private var searchQuery: String = ""

    override val initialState = AdvertPagingViewState<ExhibitorListItem>(ad = null)

    fun setup(listContext: ExhibitorListContext, viewId: String) {
        this.listContext = listContext
        this.viewId = viewId
        // Only an event context sets an event id; a community context sets null.
        setEventId((listContext as? ExhibitorListContext.Event)?.value)
    }

    override fun nextPageObservable(): Observable<ApiResponse<ExhibitorListItem>> {
        val contentContext = when (val context = listContext) {
            is ExhibitorListContext.Event -> ContentContext.Event(context.value)
            is ExhibitorListContext.Community -> ContentContext.Community(context.value)
        }
        // Handed to each row's mapping only for a community list; for an event list it is null.
        val communityId = (listContext as? ExhibitorListContext.Community)?.value
        return exhibitorRepository.observeExhibitors(contentContext, searchQuery, nextPageCursor())
            .map { page ->
                PaginatedData(page.items.filterNotNull().map<_, ExhibitorListItem> { contentMapper.map(it, communityId) }, page.pageInfo)
                    .toModel()
            }
            .asObservable()
    }

    /** The rows of every page so far, grouped again as a whole so a group that goes on keeps one header. */
    override fun mergeItems(current: List<ExhibitorListItem>, new: List<ExhibitorListItem>): List<ExhibitorListItem> =
        grouper.groupBravano(
            (current + new).asSequence().filterIsInstance<ExhibitorContent>(),
            sortByName = false,
            searchQuery = searchQuery,
        )

    override fun showLoading() {
        // Any earlier loading row is removed before one is appended, so the list holds at most
        // one. isRefreshing is on only for the first page, for example after a search; later pages
        // show only the end row.
        postState(currentState.copy(items = withoutLoading(currentState.items) + LoadingItem, isRefreshing = isFirstPage()))
    }

    override fun onItemsLoaded(items: List<ExhibitorListItem>) {
        // Clears the error once a page arrives, so a failed page followed by a good one leaves no
        // message.
        postState(currentState.copy(items = items, isRefreshing = false, errorMessage = null))
    }

    override fun onLoadError(throwable: Throwable) {
        // The exhibitors loaded so far stay beside the error.
        postState(
            currentState.copy(
                items = withoutLoading(currentState.items),
                isRefreshing = false,
                errorMessage = errorMessageMapper.getErrorMessage(throwable),
            ),
        )
    }

    /** A new query lists the matching exhibitors from their first page. */
    fun search(query: String) {
        // Repeated callbacks with the same text cost nothing: no analytics event and no reload.
        if (query == searchQuery) return
        searchQuery = query
        // Tracked before the reload for each new query, including the empty one when the field is
        // cleared.
        listAnalytics.trackSearch(listContext, viewId, query)
        // Empties the rows first, so the old query's exhibitors are not shown beside the new
        // results.
        postState(currentState.copy(items = emptyList()))
        reloadFirstPage()
    }

    /** The row takes the bookmark the server answers. */
    fun toggleBookmark(content: ExhibitorContent) {
        viewModelScope.launch {
            // On failure the rows stay, and the message is shown through onLoadError, which also
            // drops any loading row.
            bookmarkUseCase.toggle(content.exhibitor)
                .catch { onLoadError(it) }
                .collect { updated ->
                    val items = currentState.items.map {
                        // Matched by exhibitor id and rewrapped. The grouping is not run again
                        // here, so the row keeps its place.
                        if (it is ExhibitorContent && it.exhibitor.id == updated.id) ExhibitorContent(updated) else it
                    }
                    // A success also clears a message left by an earlier failure.
                    postState(currentState.copy(items = items, errorMessage = null))
                }
        }
    }

    private fun withoutLoading(items: List<ExhibitorListItem>) = items.filter { it !is LoadingItem }
}
