/*
 * Loads an exhibitor's sessions page by page and converts them to list items. It holds the list
 * state, showing placeholders while a page loads. The same list is patched in place when a
 * bookmark is toggled here or changes in the shared bookmark store. initArgs must be called before
 * the first page is requested. A bookmark toggle that reports agenda conflicts emits a one-shot
 * event that the fragment turns into a bottom sheet.
 */
package com.dravono.apps.feature.bravano.program

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import livedata.SingleLiveEvent
import app.mapper.PaginatedData
import session.DeliveryFormat
import app.list.BaseListViewModel
import app.list.ListViewModel
import app.program.list.Program
import app.program.list.ProgramListItem
import app.program.list.SessionDomainToUiDataConverter
import app.program.list.UnknownItem
import com.dravono.apps.core.data.SessionBookmarkStore
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import com.dravono.apps.core.data.model.session.SessionContextEditor
import com.dravono.apps.core.data.repository.ExhibitorRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.ListUtils
import com.dravono.apps.core.ui.utils.requireEventId
import com.dravono.apps.core.ui.utils.toTargetContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import io.reactivex.rxjava3.kotlin.subscribeBy

@HiltViewModel
class ExhibitorProgramViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val exhibitorRepository: ExhibitorRepository,
    private val sessionContextEditor: SessionContextEditor,
    private val sessionBookmarkCommunicator: SessionBookmarkStore,
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter
) : BaseListViewModel<ProgramListItem>(baseDependencies) {

    /**
     * Mutable only inside the view model; the fragment observes it as read-only LiveData.
     */
    private val _events = SingleLiveEvent<ExhibitorProgramEvent>()
    val events: LiveData<ExhibitorProgramEvent> = _events

    override val initialState = ListViewModel<ProgramListItem>(emptyList())
    /**
     * Reading it before initArgs throws UninitializedPropertyAccessException.
     */
    private lateinit var exhibitorId: String
    private var programFormat: ProgramFormat? = null

    fun initArgs(exhibitorId: String, format: ProgramFormat, eventId: String) {
        this.exhibitorId = exhibitorId
        this.programFormat = format
        setEventId(eventId)
    }

    /**
     * Requests up to 30 items after the current cursor, filtered by format and event. Null items
     * are dropped before conversion.
     */
    override fun nextPageObservable(): Observable<ApiResponse<ProgramListItem>> {
        return exhibitorRepository.listExhibitorItems(
            exhibitorId = exhibitorId,
            after = nextPageCursor(),
            limit = 30,
            formats = sessionTypes,
            eventId = eventIdOrNull
        ).map { paginatedData ->
            val convertedItems = paginatedData.items.filterNotNull().map { model -> sessionDomainToUiDataConverter.convert(model) }
            // Keeps the repository's pageInfo, so the next cursor and hasNextPage still follow the
            // server's paging.
            val paginatedUiData = PaginatedData<ProgramListItem>(convertedItems, paginatedData.pageInfo)
            paginatedUiData.toModel()
        }
    }

    /**
     * Only ON_DEMAND selects the single on-demand format. Any other value, including null before
     * initArgs, selects the four scheduled formats.
     */
    private val sessionTypes: List<DeliveryFormat>
        get() = if (programFormat == ProgramFormat.ON_DEMAND) {
            listOf(DeliveryFormat.ON_DEMAND)
        } else {
            listOf(
                DeliveryFormat.ROUND_TABLE,
                DeliveryFormat.PRE_RECORDED,
                DeliveryFormat.PHYSICAL,
                DeliveryFormat.LIVE_STREAM
            )
        }

    override fun showLoading() {
        super.showLoading()
        var newItems = state.items
        // Append placeholder items unless they are already there
        if (newItems.firstOrNull() !is UnknownItem) {
            // For example, 10 loaded programs with more pages to come become 17 items (10 plus 7
            // placeholders) and isRefreshing is true; on the last page only one placeholder is
            // added.
            val nbUnknownItems = if (hasNextPage) 7 else 1
            newItems = newItems + ListUtils.repeat(UnknownItem, nbUnknownItems)
        }
        postState(
            ListViewModel(
                items = newItems,
                isRefreshing = hasNextPage
            )
        )
    }

    /** The merged pages replace the list (mergeItems already dropped the placeholders). */
    override fun onItemsLoaded(items: List<ProgramListItem>) {
        postState(ListViewModel(items = items))
    }

    /**
     * Drops only the placeholders, keeping already loaded programs on screen beside the error
     * message.
     */
    override fun onLoadError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching members next page")
        val message = errorMessageMapper.getErrorMessage(throwable)
        val newItems = state.items.filter { it !is UnknownItem }
        postState(ListViewModel(items = newItems, isRefreshing = false, errorMessage = message))
    }

    override fun onStart() {
        super.onStart()
        // Subscribed in onStart and tracked through addDisposable; each bookmark change from the
        // store is applied to the matching item.
        addDisposable(
            sessionBookmarkCommunicator.observeSessionBookmark().subscribeBy(
                onNext = ::onProgramBookmarked
            )
        )
    }

    /**
     * Concatenates the pages, keeps the first item for each stableId, then keeps only Program
     * items, which removes the placeholders. For example, current [P1, P2, U] and new [P2', P3]
     * give [P1, P2, P3]: the already listed P2 wins over the duplicate P2'.
     */
    override fun mergeItems(
        current: List<ProgramListItem>,
        new: List<ProgramListItem>
    ): List<ProgramListItem> {
        val allItems = current.asSequence() + new
        val distinctItems = allItems.distinctBy { programListItem ->
            programListItem.stableId
        }
        val filteredItems = distinctItems.mapNotNull { programListItem ->
            programListItem as? Program
        }
        return filteredItems.toList()
    }

    /**
     * Runs the toggle on the io scheduler. On success it swaps in the returned program first, then
     * may emit a conflict event; failures only set an error message.
     */
    fun bookmarkProgram(program: Program) {
        addDisposable(
            bookmarkProgramUseCase.toggleBookmarkProgramWithConflictStatus(program)
                .subscribeOn(schedulers.io())
                .subscribeBy(
                    onError = ::onProgramBookmarkError,
                    onNext = { data ->
                        replaceProgram(data.program)

                        val eventId = data.program.sessionContext.requireEventId()
                        showTimeConflictDialog(
                            showUserAgendaConflicts = data.showUserAgendaConflicts,
                            sessionId = data.program.id,
                            eventId = eventId
                        )
                    }
                )
        )
    }

    /**
     * Nothing is emitted when the result reports no agenda conflicts. The coroutine runs in
     * viewModelScope, so it is cancelled if the view model is cleared.
     */
    private fun showTimeConflictDialog(showUserAgendaConflicts: Boolean, sessionId: String, eventId: String) {
        if (showUserAgendaConflicts) {
            viewModelScope.launch {
                _events.emit(
                    ExhibitorProgramEvent.ShowTimeConflict(
                        eventId = eventId,
                        sessionId = sessionId
                    )
                )
            }
        }
    }

    private fun replaceProgram(program: Program) {
        // Replaces only Program items with the same id. Placeholders and other items stay as they
        // are, and if no id matches the list is unchanged. Any earlier error message is cleared.
        val updatedItems = state.items.map { if (it is Program && it.id == program.id) program else it }
        postState(state.copy(items = updatedItems, errorMessage = null))
    }

    private fun onProgramBookmarkError(throwable: Throwable) {
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        val newState = state.copy(errorMessage = errorMessage)
        postState(newState, throwable)
    }

    /**
     * Matches both the session id and the bookmark scope, so a bookmark change for the same
     * session in another context is ignored. If nothing matches, the method returns without
     * touching the state.
     */
    private fun onProgramBookmarked(sessionBookmarkState: SessionBookmarkState) {
        val session = state.items.filterIsInstance<Program>()
            .firstOrNull { program ->
                program.id == sessionBookmarkState.sessionId &&
                        sessionBookmarkState.bookmarkScope == program.sessionContext.toTargetContext()
            }
            ?: return
        // Only the bookmark flag of the session context is changed; the rest of the program is
        // kept through copy.
        val sessionContext = sessionContextEditor.withBookmark(
            sessionBookmarkState.isBookmarked,
            session.sessionContext
        )
        replaceProgram(session.copy(sessionContext = sessionContext))
    }
}
