/*
 * Loads a session's attendees page by page for the list base class. setSession fixes the session
 * and its event. nextPageObservable then picks the repository call by context and converts each
 * page, turning the repository's Flow into an RxJava Observable. The three state hooks strip any
 * loading row, and showLoading appends exactly one, so each posted list holds at most one.
 */
package com.dravono.apps.feature.sessions.details.attendees

import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import app.people.converter.BasicPersonInfoConverter
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.getNullableEventId
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.briledor.people.PeopleListItem
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable

/** The people whose agenda holds a session, a page at a time, in the session's event or community (SessionsViewModels makes it). */
class ProgramAttendeesViewModel(
    baseDependencies: CoreDependencies,
    private val sessionRepository: SessionRepository,
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
) : BaseListViewModel<PeopleListItem>(baseDependencies) {

    /** Set through setSession before the first page is asked for. */
    private lateinit var sessionId: String
    private lateinit var sessionContext: SessionContext

    /**
     * Calling nextPageObservable before this throws UninitializedPropertyAccessException, since
     * both fields are lateinit.
     */
    fun setSession(sessionId: String, sessionContext: SessionContext) {
        this.sessionId = sessionId
        this.sessionContext = sessionContext
        setEventId(sessionContext.getNullableEventId())
    }

    override fun nextPageObservable(): Observable<ApiResponse<PeopleListItem>> {
        // The context also picks the PersonContext that every converted person is tagged with, so
        // people of a community session are converted in that community.
        val (pages, personContext) = when (val context = sessionContext) {
            is SessionContext.Event ->
                sessionRepository.observeSessionAttendees(context.eventId, sessionId, nextPageCursor()) to
                    PersonContext.Event(context.eventId)
            is SessionContext.Community ->
                sessionRepository.observeCommunitySessions(context.communityId, sessionId, nextPageCursor()) to
                    PersonContext.Community(context.communityId)
        }
        // The explicit item type makes the list a List<PeopleListItem> rather than a list of the
        // Person subclass, which PaginatedData of PeopleListItem needs.
        return pages
            .map { page ->
                PaginatedData(
                    page.items.map<_, PeopleListItem> { PeopleListItem.Person(basicPersonInfoConverter.convert(it, personContext)) },
                    page.pageInfo,
                ).toModel()
            }
            .asObservable()
    }

    override fun showLoading() {
        // Old loading rows are removed first, so repeated calls keep just one, and the refresh
        // spinner shows only for the first page. With two people already listed, the new state
        // holds those two and then one Loading row.
        postState(ListViewModel(withoutLoading(currentState.items) + PeopleListItem.Loading, isRefreshing = isFirstPage()))
    }

    override fun onItemsLoaded(items: List<PeopleListItem>) {
        // The loaded items also drop any loading row before they are posted.
        postState(ListViewModel(withoutLoading(items)))
    }

    override fun onLoadError(throwable: Throwable) {
        // The attendees loaded so far stay beside the error.
        postState(ListViewModel(withoutLoading(currentState.items), errorMessage = errorMessageMapper.getErrorMessage(throwable)))
    }

    /**
     * Filters by type, so every Loading row goes, wherever it sits in the list.
     */
    private fun withoutLoading(items: List<PeopleListItem>) = items.filter { it !is PeopleListItem.Loading }
}
