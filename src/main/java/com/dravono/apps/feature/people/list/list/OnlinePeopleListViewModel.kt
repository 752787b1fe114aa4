/*
 * Feeds the base list view model one page of a view's people at a time. configure stores the
 * context and view id, and must run first. Each nextPageObservable call asks the repository for
 * the view's next page of 20 and turns every person into a row with an empty featured card. It
 * then wraps the rows with the page info as the model the base class consumes. A load error keeps
 * the rows already shown and adds a message.
 */
package com.dravono.apps.feature.people.list.list

import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import app.people.PersonDetailsWithPeopleViewFeaturedCard
import app.people.PeopleViewFeaturedCard
import app.people.converter.BasicPersonInfoConverter
import app.people.eventIdOrNull
import app.people.toPersonContext
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.ContentRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.core.Observable
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.rx3.asObservable
import people.list.adapter.PeopleListItem
import people.list.adapter.PersonItemRow
import timber.log.Timber

/** The people of a people-list view who are online now, page by page (OnlinePeopleListFragment). */
class OnlinePeopleListViewModel(
    baseDependencies: CoreDependencies,
    private val personRepository: ContentRepository,
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
) : BaseListViewModel<PeopleListItem>(baseDependencies) {

    /**
     * Both fields are lateinit, so reading them in nextPageObservable before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentContext: ContentContext
    private lateinit var viewId: String

    /** Where the list is and its view; before the first page is asked for. */
    fun configure(contentContext: ContentContext, viewId: String) {
        this.contentContext = contentContext
        this.viewId = viewId
        // The event id comes from the context and is null when the context has none.
        setEventId(contentContext.eventIdOrNull())
    }

    /**
     * The cursor is taken once, when this is called. The repository's flow becomes an Observable,
     * and each page it emits is mapped again.
     */
    override fun nextPageObservable(): Observable<ApiResponse<PeopleListItem>> =
        personRepository.observeViewPage(viewId, nextPageCursor(), PAGE_SIZE).asObservable()
            .map { page ->
                val personContext = contentContext.toPersonContext()
                // Every person on the page is converted with the same person context, built once
                // per page. The cast gives the list the adapter's item type.
                val rows = page.items.map {
                    PersonItemRow(PersonDetailsWithPeopleViewFeaturedCard(basicPersonInfoConverter.convert(it, personContext), NO_CARD)) as PeopleListItem
                }
                // The rows keep the page's own pageInfo, so the base class can find the next
                // cursor.
                PaginatedData(rows, page.pageInfo).toModel()
            }

    /**
     * Passing state.items back keeps a failed next page from clearing the rows already loaded.
     */
    override fun onLoadError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching the online people")
        postStateWithDefaults(ListViewModel(state.items, errorMessage = errorMessageMapper.getErrorMessage(throwable)))
    }

    private companion object {
        /**
         * This is the number of people asked for per request.
         */
        const val PAGE_SIZE = 20
        /**
         * One empty card, built once and shared by every online row.
         */
        val NO_CARD = PeopleViewFeaturedCard(null, persistentListOf(), persistentListOf(), persistentListOf(), 0)
    }
}
