/*
 * Pages the user's bookmarked exhibitors for one event or community and keeps them in a single
 * list state. Each repository page is mapped to exhibitor rows. A trailing loading row is added
 * while a page loads and stripped when rows or an error arrive. A bookmark toggle replaces the
 * matching row in place. setContentContext has to run before the first page is requested, because
 * nextPageObservable reads the lateinit context and would throw otherwise.
 */
package com.dravono.apps.feature.briledor.exhibitor

import androidx.lifecycle.viewModelScope
import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import app.people.eventIdOrNull
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.ExhibitorRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import dagger.hilt.android.lifecycle.HiltViewModel
import exhibitor.Exhibitor
import exhibitor.ExhibitorMapper
import exhibitor.ListItem
import exhibitor.LoadingItem
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable

/** The user's bookmarked exhibitors of the content context, a page at a time. */
@HiltViewModel
class ExhibitorVisitsViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val exhibitorRepository: ExhibitorRepository,
    private val exhibitorMapper: ExhibitorMapper,
    private val bookmarkUseCase: ExhibitorBookmarkUseCase,
) : BaseListViewModel<ListItem>(baseDependencies) {

    /** Set through setContentContext before the first page is asked for. */
    private lateinit var contentContext: ContentContext

    /**
     * Also hands the base the context's event id, which may be null.
     */
    fun setContentContext(contentContext: ContentContext) {
        this.contentContext = contentContext
        setEventId(contentContext.eventIdOrNull())
    }

    override fun nextPageObservable(): Observable<ApiResponse<ListItem>> {
        // Null for any context that is not a community, so only a community id reaches the mapper.
        val communityId = (contentContext as? ContentContext.Community)?.communityId
        // Null entries of a page are dropped before mapping, so a page can yield fewer rows than
        // the repository returned.
        return exhibitorRepository.observeContent(contentContext, nextPageCursor())
            .map { page ->
                PaginatedData(page.items.filterNotNull().map<_, ListItem> { exhibitorMapper.toExhibitor(it, communityId) }, page.pageInfo)
                    .toModel()
            }
            .asObservable()
    }

    override fun showLoading() {
        // Any existing loading row is removed first so only one sits at the end; the refresh
        // spinner shows only while the first page loads.
        postState(ListViewModel(withoutLoading(currentState.items) + LoadingItem, isRefreshing = isFirstPage()))
    }

    override fun onItemsLoaded(items: List<ListItem>) {
        // Replaces the whole list with the given items, minus loading rows.
        postState(ListViewModel(withoutLoading(items)))
    }

    override fun onLoadError(throwable: Throwable) {
        // The exhibitors loaded so far stay beside the error.
        postState(ListViewModel(withoutLoading(currentState.items), errorMessage = errorMessageMapper.getErrorMessage(throwable)))
    }

    /** The exhibitor row takes the bookmark the server answers; it stays in the list until a reload. */
    fun toggleBookmark(exhibitor: Exhibitor) {
        viewModelScope.launch {
            // A failed toggle goes through onLoadError, so it shows the load error text and drops
            // any loading row.
            bookmarkUseCase.toggle(exhibitor)
                .catch { onLoadError(it) }
                .collect { updated ->
                    val items = currentState.items.map { if (it is Exhibitor && it.id == updated.id) updated else it }
                    // Only the exhibitor with the same id is swapped; other rows stay, and if no
                    // row matches, the list is unchanged and just the error is cleared.
                    postState(currentState.copy(items = items, errorMessage = null))
                }
        }
    }

    /**
     * Strips the loading placeholder; showLoading adds one back at the end.
     */
    private fun withoutLoading(items: List<ListItem>) = items.filter { it !is LoadingItem }
}
