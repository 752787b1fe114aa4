/*
 * Drives a paged list of the user's videos for either a community or an event, turning each
 * fetched session into a list item. Pages come from nextPageObservable, while showLoading appends
 * UnknownItem placeholders that onItemsLoaded and onLoadError strip again. Bookmark changes arrive
 * two ways: bookmarkProgram toggles one program itself, and the stream subscribed in onStart
 * delivers bookmark states published elsewhere. Both routes end in onProgramUpdated, which swaps
 * the Program with the matching id into the current state.
 */
package com.dravono.apps.feature.briledor.video

import com.dravono.apps.core.data.SessionBookmarkStore
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import com.dravono.apps.core.data.model.session.SessionContextEditor
import com.dravono.apps.core.data.repository.CommunityPeopleRepository
import com.dravono.apps.core.data.toModel
import app.program.list.Program
import app.program.list.ProgramListItem
import app.program.list.SessionDomainToUiDataConverter
import app.program.list.UnknownItem
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.ListUtils
import com.dravono.apps.core.ui.utils.toTargetContext
import app.people.eventIdOrNull
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable
import basestate.BaseViewModel
import app.list.ListViewModel
import timber.log.Timber

class MyVideosViewModel @AssistedInject constructor(
    @Assisted private val contentContext: ContentContext,
    baseDependencies: CoreDependencies,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
    private val myVideosRepository: CommunityPeopleRepository,
    private val sessionContextEditor: SessionContextEditor,
    private val sessionBookmarkCommunicator: SessionBookmarkStore,
) : BaseViewModel<ProgramListItem, ListViewModel<ProgramListItem>>(baseDependencies) {
    @AssistedFactory
    interface Factory {
        fun create(contentContext: ContentContext): MyVideosViewModel
    }

    override val initialState = ListViewModel<ProgramListItem>(emptyList())

    init {
        setEventId(contentContext.eventIdOrNull())
    }

    private fun onProgramBookmarkError(throwable: Throwable) {
        Timber.d(throwable, "Error bookmarking program!")
        val error = errorMessageMapper.getErrorMessage(throwable)
        // Copies the current state, so the loaded items stay visible beside the error message.
        postState(currentState.copy(errorMessage = error), throwable)
    }

    private fun onProgramBookmarked(sessionBookmarkState: SessionBookmarkState) {
        val currentPrograms = currentState.items.filterIsInstance<Program>()
        // A match needs both the session id and the bookmark scope to agree, so a state for the
        // same session in a different target context is ignored.
        val program = currentPrograms.find { item ->
            item.id == sessionBookmarkState.sessionId &&
                sessionBookmarkState.bookmarkScope == item.sessionContext.toTargetContext()
        }
        // If no loaded Program matches, for example because the page holding it has not been
        // fetched yet, the event is dropped.
        if (program != null) {
            val updatedProgram = program.copy(
                sessionContext = sessionContextEditor.withBookmark(
                    isBookmarked = sessionBookmarkState.isBookmarked,
                    sessionContext = program.sessionContext,
                ),
            )
            onProgramUpdated(updatedProgram)
        }
    }

    private fun onProgramUpdated(program: Program) {
        val items = currentState.items.map { item ->
            when {
                // Every Program with the same id is replaced; items of other types pass through
                // unchanged, and the later post also clears any earlier error.
                item is Program && item.id == program.id -> program
                else -> item
            }
        }
        postState(currentState.copy(items = items, errorMessage = null))
    }

    /**
     * Loads the page after the last cursor for the community or the event, converting each session into a list
     * item.
     */
    override fun nextPageObservable(): Observable<ApiResponse<ProgramListItem>> = when (val context = contentContext) {
        is ContentContext.Community -> myVideosRepository.getMyVideosAtCommunityLevel(context.communityId, nextPageCursor())
            .map { paginatedData -> paginatedData.toModel().map<ProgramListItem> { sessionDomainToUiDataConverter.convert(it) } }
        is ContentContext.Event -> myVideosRepository.getMyVideosAtEventLevel(context.eventId, nextPageCursor())
            .map { paginatedData -> paginatedData.toModel().map<ProgramListItem> { sessionDomainToUiDataConverter.convert(it) } }
    }
        .asObservable()

    override fun showLoading() {
        super.showLoading()
        var items = currentState.items
        // This check stops a second showLoading call from stacking another batch of placeholders
        // onto the list.
        if (items.lastOrNull() !is UnknownItem) {
            // Example: with 10 loaded items and more pages to come, the list grows to 15 with five
            // placeholders; on the last page it gets only one.
            val count = if (hasNextPage) 5 else 1
            items = items + ListUtils.repeat(UnknownItem, count)
        }
        // Builds a fresh ListViewModel rather than copying currentState, so every field other than
        // items and isRefreshing takes its default.
        postState(ListViewModel(items = items, isRefreshing = hasNextPage))
    }

    override fun onItemsLoaded(items: List<ProgramListItem>) {
        // Strips the placeholders from the list that is passed in before it is posted as the new
        // state.
        val loadedItems = items.filter { it !is UnknownItem }
        postState(ListViewModel(loadedItems))
    }

    override fun onLoadError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching my videos!")
        val error = errorMessageMapper.getErrorMessage(throwable)

        // Remove shimmer view
        val items = currentState.items.filter { it !is UnknownItem }

        // Keeps the already loaded items, with only the placeholders removed, so a failed page
        // does not empty the list.
        postState(ListViewModel(items = items, errorMessage = error))
    }

    override fun onStart() {
        super.onStart()
        // The subscription is added to the disposables on each onStart call, and every emission is
        // passed to onProgramBookmarked.
        addDisposable(
            sessionBookmarkCommunicator.observeSessionBookmark()
                .subscribeBy(onNext = ::onProgramBookmarked),
        )
    }

    fun bookmarkProgram(program: Program) {
        // The toggle runs on the io scheduler. The emitted Program replaces the old one in the
        // list, and an error becomes a mapped error message in the state.
        val bookmark = bookmarkProgramUseCase.toggleBookmarkProgram(program)
            .subscribeOn(schedulerProvider.io())
        addDisposable(
            bookmark.subscribeBy(
                onError = ::onProgramBookmarkError,
                onNext = ::onProgramUpdated,
            ),
        )
    }
}
