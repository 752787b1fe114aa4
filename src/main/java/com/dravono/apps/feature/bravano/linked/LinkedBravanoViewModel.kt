/*
 * Pages the exhibitors that one exhibitor links to in one event, and keeps them grouped under
 * headers in a list whose bookmarks can be toggled. load stores the exhibitor and event ids that
 * nextPageObservable reads, so it must run before any page is asked for. Each page is fetched as a
 * coroutine flow, mapped to exhibitor rows and bridged to an Rx Observable. mergeItems rebuilds
 * the whole grouped list from the rows so far plus the new page. toggleBookmark runs beside the
 * paging and replaces one row in the current state with the server's answer.
 */
package com.dravono.apps.feature.bravano.linked

import androidx.lifecycle.viewModelScope
import app.exhibitor.ExhibitorRef
import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.ExhibitorRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.bravano.ExhibitorResources
import dagger.hilt.android.lifecycle.HiltViewModel
import exhibitor.Exhibitor
import exhibitor.ExhibitorMapper
import exhibitor.HeaderItem
import exhibitor.ListItem
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable

/**
 * The exhibitors an exhibitor links to in an event, page by page, under their groups as the
 * exhibitor's page shows them; a row's bookmark toggles in place.
 */
@HiltViewModel
class LinkedBravanoViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val exhibitorRepository: ExhibitorRepository,
    private val bookmarkUseCase: ExhibitorBookmarkUseCase,
    private val stringResourceProvider: StringResourceProvider,
) : BaseListViewModel<ListItem>(baseDependencies) {

    private val exhibitorMapper = ExhibitorMapper()
    /**
     * Both lateinit ids are read in nextPageObservable; reading them before load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var exhibitorId: String
    private lateinit var linkedEventId: String

    /** Must run before the list starts (the fragment calls it before its base starts paging). */
    fun load(eventId: String, exhibitorId: String) {
        this.exhibitorId = exhibitorId
        linkedEventId = eventId
        setEventId(eventId)
    }

    /**
     * Each call asks for the page after nextPageCursor(), with the third argument passed as null.
     * Null items are dropped before mapping, so a page can carry fewer rows than the server sent.
     */
    override fun nextPageObservable(): Observable<ApiResponse<ListItem>> =
        exhibitorRepository.searchExhibitorContent(exhibitorId, nextPageCursor(), null, linkedEventId)
            .map { page ->
                PaginatedData<ListItem>(page.items.filterNotNull().map { exhibitorMapper.toExhibitor(it) }, page.pageInfo).toModel()
            }
            .asObservable()

    /** Headers are rebuilt over all the pages' exhibitors, so a group split across pages gets one header. */
    override fun mergeItems(current: List<ListItem>, new: List<ListItem>): List<ListItem> {
        // Only Exhibitor rows are kept, so the headers built last time are thrown away and built
        // again. distinctBy keeps the first row of each id, so an exhibitor repeated on a later
        // page stays where it first appeared and keeps its earlier data.
        val exhibitors = (current + new).filterIsInstance<Exhibitor>().distinctBy { it.id }
        // A null group name and an empty one both map to the null key. groupBy keeps keys in the
        // order each first appears, so groups come out in first-seen order.
        val groups = exhibitors.groupBy { it.groupBy?.takeIf(String::isNotEmpty) }
        return groups.flatMap { (groupBy, members) ->
            val header = when {
                groupBy != null -> HeaderItem(groupBy)
                // Ungrouped exhibitors get the linked title only when other groups exist. For
                // example, keys {"A", null} give a header "A" plus a linked-title header, while
                // {null} alone gives no header at all.
                groups.size > 1 -> HeaderItem(stringResourceProvider.getString(ExhibitorResources.LINKED_TITLE))
                else -> null
            }
            listOfNotNull(header) + members
        }
    }

    override fun onItemsLoaded(items: List<ListItem>) {
        // A new state rather than a copy of the current one, so every field other than items takes
        // ListViewModel's defaults.
        postState(ListViewModel(items = items))
    }

    override fun onLoadError(throwable: Throwable) {
        // The loaded rows stay; only the refreshing flag and the message change, and the throwable
        // is also handed to postState.
        postState(currentState.copy(isRefreshing = false, errorMessage = errorMessageMapper.getErrorMessage(throwable)), throwable)
    }

    fun toggleBookmark(exhibitor: Exhibitor) {
        // Nothing changes before the server answers. Each row with the answer's id is then
        // replaced in place, and a failure only sets the message, leaving the rows as they were.
        viewModelScope.launch {
            bookmarkUseCase.toggle(exhibitor)
                .catch { postState(currentState.copy(errorMessage = errorMessageMapper.getErrorMessage(it))) }
                .collect { updated ->
                    postState(currentState.copy(items = currentState.items.map { if (it is Exhibitor && it.id == updated.id) updated else it }))
                }
        }
    }
}
