/*
 * Shows a paged list of programs for one session, with bookmark toggling and time-conflict alerts.
 * initialize must run before any page is requested, because it fills the lateinit session id and
 * context that nextPageObservable reads. Each page comes from a repository flow picked by the
 * context type. Its sessions are converted to UI items, turned into an Rx observable, and merged
 * into the grouped list by mergeItems. Bookmark results, whether from the use case or from the
 * bookmark store subscribed in onStart, go through replaceProgram, which swaps the matching
 * program into the current state.
 */
package com.dravono.apps.feature.sessions.linked

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import basestate.BaseViewModel
import app.list.ListViewModel
import app.sessions.details.ListWithGroupHeadersGenerator
import com.dravono.apps.core.data.SessionBookmarkStore
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.model.session.SessionContextEditor
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.getNullableEventId
import com.dravono.apps.core.ui.utils.ListUtils
import com.dravono.apps.core.ui.utils.toTargetContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import livedata.SingleLiveEvent
import session.Session
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import io.reactivex.rxjava3.core.Observable
import app.program.list.Program
import app.program.list.ProgramListItem
import app.program.list.SessionDomainToUiDataConverter
import app.program.list.UnknownItem
import app.mapper.PaginatedData
import io.reactivex.rxjava3.kotlin.subscribeBy

@HiltViewModel
class LinkedProgramListViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val generator: ListWithGroupHeadersGenerator,
    private val sessionContextEditor: SessionContextEditor,
    private val sessionRepository: SessionRepository,
    private val sessionBookmarkCommunicator: SessionBookmarkStore,
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
) : BaseViewModel<ProgramListItem, ListViewModel<ProgramListItem>>(baseDependencies) {

    /**
     * One-shot event, so a time-conflict dialog is delivered once rather than replayed to each new
     * observer.
     */
    private val bookmarkStateSubject = SingleLiveEvent<TimeConflictEvent>()
    val bookmarkEvents: LiveData<TimeConflictEvent> = bookmarkStateSubject

    private val emptyState = ListViewModel<ProgramListItem>(emptyList())

    private var loadMoreEnabled = false
    override fun isLoadMoreEnabled() = loadMoreEnabled

    /**
     * Both lateinit fields throw if read before initialize has been called.
     */
    private lateinit var sessionId: String
    private lateinit var sessionContext: SessionContext

    /**
     * The when covers both context types: community sessions use the page call without an event
     * id, and event sessions also pass their eventId.
     */
    private fun createSessionFlow(
        sessionContext: SessionContext,
        sessionId: String,
        nextCursor: String?,
    ): Flow<PaginatedData<Session>> = when (sessionContext) {
        is SessionContext.Community -> sessionRepository.observeSessionPollsPage(sessionId, nextCursor)
        is SessionContext.Event -> sessionRepository.observeSessionPolls(sessionId, nextCursor, sessionContext.eventId)
    }

    /**
     * Each emitted page keeps its pageInfo while its sessions are converted one by one to list
     * items, then toModel wraps it as an ApiResponse. Later emissions of the flow also reach
     * subscribers, because asObservable does not complete after the first page.
     */
    override fun nextPageObservable(): Observable<ApiResponse<ProgramListItem>> =
        createSessionFlow(sessionContext, sessionId, nextPageCursor())
            .map { nextPage ->
                PaginatedData<ProgramListItem>(
                    nextPage.items.map { session ->
                        sessionDomainToUiDataConverter.convert(session)
                    },
                    nextPage.pageInfo,
                ).toModel()
            }.asObservable()

    override fun showLoading() {
        super.showLoading()

        // Seven UnknownItem placeholders act as a loading skeleton, and isRefreshing follows
        // hasNextPage.
        val mockedItems = ListUtils.repeat(UnknownItem, 7)
        postState(ListViewModel(items = mockedItems, isRefreshing = hasNextPage))
    }

    override fun onItemsLoaded(items: List<ProgramListItem>) {
        postState(ListViewModel(items))
    }

    /**
     * Placeholders are removed so the error state keeps only real items. For example, a list of 7
     * UnknownItem becomes an empty list carrying the error message.
     */
    override fun onLoadError(throwable: Throwable) {
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)

        val items = ArrayList<ProgramListItem>().apply {
            state.items.forEach {
                if (it !is UnknownItem) {
                    add(it)
                }
            }
        }
        postState(ListViewModel(
            items = items,
            isRefreshing = false,
            errorMessage = errorMessage,
        ))
    }

    /**
     * Each start resets the list to empty and subscribes to bookmark changes made elsewhere. The
     * disposable is registered with the base class.
     */
    override fun onStart() {
        super.onStart()
        postState(ListViewModel(emptyList()))
        addDisposable(
            sessionBookmarkCommunicator.observeSessionBookmark()
                .subscribeBy(onNext = this::onProgramBookmarked)
        )
    }

    override val initialState: ListViewModel<ProgramListItem> get() = emptyState

    fun initialize(sessionContext: SessionContext, sessionId: String) {
        this.sessionId = sessionId
        setEventId(sessionContext.getNullableEventId())
        this.sessionContext = sessionContext
    }

    // Drops placeholders, keeps only programs from both pages and removes duplicates before regrouping.
    override fun mergeItems(
        current: List<ProgramListItem>,
        new: List<ProgramListItem>
    ): List<ProgramListItem> {
        // distinctBy keeps the first occurrence and current items come first, so the existing copy
        // wins. For example, current [header, P1, P2] and new [P2', P3] give [P1, P2, P3]. Group
        // headers are dropped here and rebuilt below.
        val programs = (current.asSequence().filterNot { it is UnknownItem }.filterIsInstance<Program>() + new)
            .filterIsInstance<Program>()
            .distinctBy { it.stableId }
            .toList()

        // Headers are left out when all programs fall into a single group.
        return generator.createGroupedList(programs, showGroupHeaderEvenIfSingleGroup = false)
    }

    private fun onProgramBookmarkError(throwable: Throwable) {
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        // Only the error message changes; the items stay as they are.
        postState(state.copy(errorMessage = errorMessage), throwable)
    }

    private fun onProgramBookmarked(sessionBookmarkState: SessionBookmarkState) {
        val session = state.items
            .filterIsInstance<Program>()
            .firstOrNull {
                // A match needs both the same id and the same bookmark scope, so a bookmark on the
                // same session in another scope is ignored. When nothing matches, no state is
                // posted.
                it.id == sessionBookmarkState.sessionId &&
                    sessionBookmarkState.bookmarkScope == it.sessionContext.toTargetContext()
            }

        session?.let {
            replaceProgram(it.copy(sessionContext = sessionContextEditor.withBookmark(sessionBookmarkState.isBookmarked, it.sessionContext)))
        }
    }

    /**
     * The toggle runs on the io scheduler, and its callbacks are not moved back to the main
     * thread.
     */
    fun bookmarkProgram(program: Program) {
        addDisposable(
            bookmarkProgramUseCase.toggleBookmarkProgramWithConflictStatus(program)
                .subscribeOn(schedulerProvider.io())
                .subscribeBy(
                    onError = this::onProgramBookmarkError,
                    onNext = { result ->
                        replaceProgram(result.program)

                        val sessionContext = result.program.sessionContext
                        if (sessionContext is SessionContext.Event) {
                            // Only event-scoped programs can raise a time-conflict dialog, since
                            // it needs an eventId.
                            showTimeConflictDialog(
                                showUserAgendaConflicts = result.showUserAgendaConflicts,
                                sessionId = result.program.id,
                                eventId = sessionContext.eventId,
                            )
                        }
                    },
                )
        )
    }

    private fun replaceProgram(program: Program) {
        val newItems = ArrayList<ProgramListItem>()

        state.items.forEach {
            // Every program with the same id is replaced, and the list order is kept.
            val itemToAdd = if (it is Program && it.id == program.id)
                program
            else
                it
            newItems.add(itemToAdd)
        }

        // Posting clears any earlier error message.
        postState(state.copy(items = newItems, errorMessage = null))
    }

    private fun showTimeConflictDialog(showUserAgendaConflicts: Boolean, sessionId: String, eventId: String) {
        if (showUserAgendaConflicts) {
            // LiveData.value must be set on the main thread. viewModelScope dispatches there,
            // while this is reached from an io-thread callback.
            viewModelScope.launch {
                bookmarkStateSubject.value = TimeConflictEvent.ShowDialog(eventId, sessionId)
            }
        }
    }

    private companion object
}
