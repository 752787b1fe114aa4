/*
 * Loads a session's speakers page by page and keeps at most one trailing Loading row in the list.
 * setSession must run first: it sets sessionId, which nextPageObservable reads, and the event id,
 * which the base class returns as eventIdOrNull. Each page's people become PeopleListItem.Person
 * rows, converted in the context of the event or of the community. The Flow is then turned into
 * the Observable the base class pages through.
 */
package com.dravono.apps.feature.sessions.details.speakers

import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import app.people.converter.BasicPersonInfoConverter
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.briledor.people.PeopleListItem
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable

/** A session's speakers, a page at a time, at its event when the page names one (SessionsViewModels makes it). */
class ProgramSpeakersViewModel(
    baseDependencies: CoreDependencies,
    private val sessionRepository: SessionRepository,
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
) : BaseListViewModel<PeopleListItem>(baseDependencies) {

    /** Set through setSession before the first page is asked for. */
    private lateinit var sessionId: String

    fun setSession(sessionId: String, eventId: String?) {
        this.sessionId = sessionId
        setEventId(eventId)
    }

    override fun nextPageObservable(): Observable<ApiResponse<PeopleListItem>> {
        val eventId = eventIdOrNull
        // With an event, rows are converted in that event's context and pages come from
        // observeSessionComments for it. Without one, a community context with an empty id is used
        // and pages come from observeSessionQuestions.
        val personContext = if (eventId != null) PersonContext.Event(eventId) else PersonContext.Community("")
        val pages = if (eventId != null) {
            sessionRepository.observeSessionComments(sessionId, nextPageCursor(), eventId)
        } else {
            sessionRepository.observeSessionQuestions(sessionId, nextPageCursor())
        }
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
        // Any Loading row is removed before one is appended, so repeated calls leave a single
        // spinner at the end: [A, B, Loading] stays [A, B, Loading]. isRefreshing is set only for
        // the first page.
        postState(ListViewModel(withoutLoading(currentState.items) + PeopleListItem.Loading, isRefreshing = isFirstPage()))
    }

    override fun onItemsLoaded(items: List<PeopleListItem>) {
        // Loaded items are stored without Loading rows, which also clears the spinner that
        // showLoading added.
        postState(ListViewModel(withoutLoading(items)))
    }

    override fun onLoadError(throwable: Throwable) {
        // The speakers loaded so far stay beside the error.
        postState(ListViewModel(withoutLoading(currentState.items), errorMessage = errorMessageMapper.getErrorMessage(throwable)))
    }

    private fun withoutLoading(items: List<PeopleListItem>) = items.filter { it !is PeopleListItem.Loading }
}
