package com.dravono.apps.feature.bravano.members

import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import app.people.converter.BasicPersonInfoConverter
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.ExhibitorRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.briledor.people.PeopleListItem
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable

/** An exhibitor's members as people of its event, a page at a time (ExhibitorViewModels makes it). */
class ExhibitorMembersViewModel(
    baseDependencies: CoreDependencies,
    private val exhibitorRepository: ExhibitorRepository,
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
) : BaseListViewModel<PeopleListItem>(baseDependencies) {

    /** Set through setArgs before the first page is asked for. */
    private lateinit var args: MembersArgs

    fun setArgs(args: MembersArgs) {
        this.args = args
        setEventId(args.eventId)
    }

    override fun nextPageObservable(): Observable<ApiResponse<PeopleListItem>> {
        // The members are people of the exhibitor's event: outside one the page has none to show.
        val eventId = args.eventId ?: return Observable.just(ApiResponse(false, false, null, null, 0, null, emptyList()))
        return exhibitorRepository.observeExhibitorContactsForEvent(args.exhibitorId, eventId, nextPageCursor(), PAGE_SIZE)
            .map { page ->
                PaginatedData(
                    page.items.map<_, PeopleListItem> { PeopleListItem.Person(basicPersonInfoConverter.convert(it, PersonContext.Event(eventId))) },
                    page.pageInfo,
                ).toModel()
            }
            .asObservable()
    }

    override fun showLoading() {
        postState(ListViewModel(withoutLoading(currentState.items) + PeopleListItem.Loading, isRefreshing = isFirstPage()))
    }

    override fun onItemsLoaded(items: List<PeopleListItem>) {
        postState(ListViewModel(withoutLoading(items)))
    }

    override fun onLoadError(throwable: Throwable) {
        // The members loaded so far stay beside the error.
        postState(ListViewModel(withoutLoading(currentState.items), errorMessage = errorMessageMapper.getErrorMessage(throwable)))
    }

    private fun withoutLoading(items: List<PeopleListItem>) = items.filter { it !is PeopleListItem.Loading }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
