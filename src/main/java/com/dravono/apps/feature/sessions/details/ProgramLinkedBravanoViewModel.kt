/*
 * Loads the exhibitors linked to one session as a list page and lets the user toggle their
 * bookmarks. setSession must run first. nextPageObservable then picks a repository flow by context
 * kind, converts each emitted reference list into exhibitors wrapped in a success response, and
 * hands it to the base list class as an Observable. Bookmark toggles swap the changed exhibitor
 * into state by id, and failures become an error message in state.
 */
package com.dravono.apps.feature.sessions.details

import androidx.lifecycle.viewModelScope
import app.exhibitor.ExhibitorRef
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.repository.SessionRepository
import exhibitor.Exhibitor
import exhibitor.ExhibitorMapper
import exhibitor.ListItem
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.getNullableEventId
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import app.list.BaseListViewModel

class ProgramLinkedBravanoViewModel(
    baseDependencies: CoreDependencies,
    private val bookmarkExhibitorUseCase: ExhibitorBookmarkUseCase,
    private val exhibitorConverter: ExhibitorMapper,
    private val sessionRepository: SessionRepository,
) : BaseListViewModel<ListItem>(baseDependencies) {

    /**
     * Both are read by nextPageObservable, so setSession must set them before the first page is
     * requested, or reading them throws.
     */
    private lateinit var sessionContext: SessionContext
    private lateinit var sessionId: String

    // Never set, so loading is always reported as false
    private var isRefreshing = false

    override fun nextPageObservable(): Observable<ApiResponse<ListItem>> {
        return observeLinkedBravano(
            sessionContext = sessionContext,
            sessionId = sessionId,
        )
            .map<List<ExhibitorRef>, ApiResponse<ListItem>> {
                ApiResponse.success(it.map { ref ->
                    exhibitorConverter.toExhibitor(ref)
                })
            }
            .asObservable()
    }

    /**
     * The when is used as an expression, so every SessionContext kind needs a branch; only the
     * Event branch passes its eventId to the repository.
     */
    private fun observeLinkedBravano(sessionContext: SessionContext, sessionId: String): Flow<List<ExhibitorRef>> {
        return when (sessionContext) {
            is SessionContext.Community -> {
                sessionRepository.observeSessionSpeakers(sessionId = sessionId)
            }
            is SessionContext.Event -> {
                sessionRepository.observeSessionSpeakersForEvent(
                    sessionId = sessionId,
                    eventId = sessionContext.eventId
                )
            }
        }
    }

    override fun isLoading(): Boolean {
        return isRefreshing
    }

    /**
     * Unlike showError, this also hands the throwable itself to postState along with the mapped
     * message.
     */
    override fun onLoadError(throwable: Throwable) {
        val message = errorMessageMapper.getErrorMessage(throwable)
        postState(
            state.copy(errorMessage = message),
            throwable
        )
    }

    private fun showError(throwable: Throwable) {
        val message = errorMessageMapper.getErrorMessage(throwable)
        postState(
            state.copy(errorMessage = message)
        )
    }

    fun setSession(
        sessionId: String,
        sessionContext: SessionContext,
    ) {
        this.sessionId = sessionId
        setEventId(sessionContext.getNullableEventId())
        this.sessionContext = sessionContext
    }

    /**
     * Only Exhibitor items with a matching id are replaced, and order is kept: with items [A id 1,
     * B id 2] and an updated B, the list becomes [A, new B]. Any earlier error message is cleared.
     */
    private fun updateExhibitor(exhibitor: Exhibitor) {
        updateState(state.copy(
            items = state.items.map { if (it is Exhibitor && it.id == exhibitor.id) exhibitor else it},
            errorMessage = null
        ))
    }

    fun toggleBookmarkExhibitor(exhibitor: Exhibitor) {
        viewModelScope.launch {
            // Each value the toggle flow emits is written into state; an error stops collection
            // and is shown as a message instead.
            bookmarkExhibitorUseCase.toggleBookmark(exhibitor)
                .catch {
                    showError(it)
                }
                .collect {
                    updateExhibitor(it)
                }
        }
    }
}
