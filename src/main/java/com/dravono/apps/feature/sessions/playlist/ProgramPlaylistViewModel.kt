/*
 * Builds a playlist from the first page of a view's search results and keeps one session of it
 * selected, along with bookmarks and the banner advert. loadPlaylist must run first: it sets
 * viewId and contentContext, subscribes to bookmark changes and starts fetchPlaylist. That fetch
 * takes one page, converts it to Program items and passes it to onPlaylistLoaded, which picks
 * wantedSessionId or the first session. loadProgram, onBackClicked and the bookmark paths then
 * update that state through postState, and replaceProgram keeps the list and the shown session in
 * step.
 */
package com.dravono.apps.feature.sessions.playlist

import androidx.lifecycle.LiveData
import app.advert.BannerAdvertAnalytics
import app.mapper.EmptyAggregation
import app.program.list.Program
import app.program.list.SessionDomainToUiDataConverter
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.SessionBookmarkStore
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import com.dravono.apps.core.data.model.session.SessionContextEditor
import com.dravono.apps.core.data.repository.SearchRepository
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.toTargetContext
import com.dravono.apps.feature.sessions.list.BannerAdvertCache
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable
import livedata.SingleLiveEvent
import paging.DirectionsState
import search.SearchParams
import session.SessionListDomainData

/**
 * A view's sessions played one after the other: the playlist is the view's first page of sessions,
 * the session shown is the one picked from it (the first at the start), with the view's banner
 * advert beside it. Bookmarks toggled here or elsewhere show in the list.
 */
class ProgramPlaylistViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val searchRepository: SearchRepository,
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val sessionBookmarkStore: SessionBookmarkStore,
    private val sessionContextEditor: SessionContextEditor,
    private val bannerAdvertCache: BannerAdvertCache,
    private val bannerAdvertAnalytics: BannerAdvertAnalytics,
    private val dateProvider: DateProvider,
) : BaseViewModel<ProgramPlaylistViewState>(baseDependencies) {

    /**
     * Single-shot events, here only the advert's open action, exposed read-only as events.
     */
    private val eventsSubject = SingleLiveEvent<ProgramPlaylistEvent>()
    val events: LiveData<ProgramPlaylistEvent> = eventsSubject

    private lateinit var viewId: String
    private lateinit var contentContext: ContentContext
    /**
     * The running playlist fetch. fetchPlaylist disposes it before starting another, and
     * loadProgram starts a fetch only when it is null or reports disposed.
     */
    private var playlistDisposable: Disposable? = null
    /** The session asked for before the playlist arrived; null asks for the first one. */
    private var wantedSessionId: String? = null

    /**
     * Created on first use from viewId, so it must not be read before loadPlaylist sets viewId,
     * because the lateinit would throw.
     */
    private val bannerAdverts by lazy { bannerAdvertCache.getOrCreate(viewId, EmptyAggregation) }

    override val currentState: ProgramPlaylistViewState
        get() = if (hasState()) state else ProgramPlaylistViewState(session = null, playlist = emptyList())

    fun loadPlaylist(viewId: String, contentContext: ContentContext) {
        this.viewId = viewId
        this.contentContext = contentContext
        // Only an event context carries an event id; a community context sets null.
        setEventId((contentContext as? ContentContext.Event)?.eventId)
        addDisposable(sessionBookmarkStore.observeSessionBookmark().subscribeBy(onNext = ::onProgramBookmarked))
        fetchPlaylist()
    }

    /** Shows the session of the playlist with that id; null shows the first, or loads a playlist that failed again. */
    fun loadProgram(sessionId: String?) {
        wantedSessionId = sessionId
        val playlist = currentState.playlist
        if (playlist.isEmpty()) {
            // True when no fetch was started or the last one reports disposed. A call made while a
            // fetch runs only records wantedSessionId, which onPlaylistLoaded picks when the page
            // arrives.
            if (playlistDisposable?.isDisposed != false) fetchPlaylist()
            return
        }
        // An unknown id falls back to the first session: with [a, b, c], loadProgram("b") shows b
        // and loadProgram("x") shows a.
        val session = playlist.firstOrNull { it.id == sessionId } ?: playlist.first()
        postState(currentState.copy(session = session, errorMessage = null))
    }

    /** The session page was pulled to refresh (its host's onRefresh): the playlist loads again. */
    fun onBackClicked() {
        // Keeps the session on show selected across the reload, as long as it is still in the new
        // page.
        wantedSessionId = currentState.session?.id
        fetchPlaylist()
    }

    /** A playlist row's bookmark button. */
    fun onProgramClicked(program: Program) {
        addDisposable(
            bookmarkProgramUseCase.toggleBookmarkProgramWithConflictStatus(program)
                .subscribeOn(schedulers.io())
                .subscribeBy(
                    onNext = { replaceProgram(it.program) },
                    onError = { postState(currentState.copy(errorMessage = errorMessageMapper.getErrorMessage(it)), it) },
                )
        )
    }

    /** The banner shown beside the session: its show is tracked once per advert. */
    fun loadAd(adId: String) {
        // markShownIfNew decides, so a second loadAd with the same id tracks nothing.
        if (bannerAdverts.markShownIfNew(adId)) bannerAdvertAnalytics.trackAdShow(contentContext, adId)
    }

    fun onAdClicked(adId: String) {
        // Without a click action, nothing is tracked or emitted.
        val action = bannerAdverts.createClickAction(contentContext) ?: return
        bannerAdvertAnalytics.trackAdOpen(contentContext, adId)
        eventsSubject.emit(ProgramPlaylistEvent.AdOpenEvent(action))
    }

    private fun fetchPlaylist() {
        playlistDisposable?.dispose()
        postState(currentState.copy(isLoading = true, errorMessage = null))
        val params = SearchParams(
            viewId = viewId,
            query = null,
            filters = emptyList(),
            dateTime = dateProvider.now(),
            aggregationIds = emptyList(),
            aggregation = EmptyAggregation,
            day = null,
            timezoneId = null,
        )
        // A null cursor asks for the first page of at most PAGE_SIZE (50) sessions. No later page
        // is requested.
        val firstPage = DirectionsState.CursorPagination(null, PAGE_SIZE)
        val pages = when (val context = contentContext) {
            is ContentContext.Event -> searchRepository.observeSearchResultsAfter(params, firstPage, context.eventId)
            is ContentContext.Community -> searchRepository.observeSearchSummaryAfter(params, firstPage)
        }
        // take(1) keeps only the first emission, so later updates of the result do not change the
        // playlist. Banner adverts are stored only from event-level pages. The work runs on the io
        // scheduler and results arrive on the ui scheduler.
        playlistDisposable = pages
            .map { page ->
                if (page is SessionListDomainData.SessionsAtEventLevel) bannerAdverts.setBannerAdverts(page.advertisements)
                page.response.items.map(sessionDomainToUiDataConverter::convert)
            }
            .asObservable()
            .take(1)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(onNext = ::onPlaylistLoaded, onError = ::onPlaylistError)
            .addDisposable()
    }

    private fun onPlaylistLoaded(playlist: List<Program>) {
        // A null or absent wanted id falls back to the first session. An empty page leaves session
        // null and sets isEmpty.
        val session = playlist.firstOrNull { it.id == wantedSessionId } ?: playlist.firstOrNull()
        postState(
            currentState.copy(
                ad = bannerAdverts.currentAdvertInfo(),
                session = session,
                playlist = playlist,
                isLoading = false,
                isEmpty = playlist.isEmpty(),
                errorMessage = null,
            )
        )
    }

    private fun onPlaylistError(throwable: Throwable) {
        postState(currentState.copy(isLoading = false, errorMessage = errorMessageMapper.getErrorMessage(throwable)), throwable)
    }

    private fun onProgramBookmarked(bookmark: SessionBookmarkState) {
        // Only a session with the same id and a matching bookmark scope is updated; changes for
        // sessions outside the playlist are ignored.
        val program = currentState.playlist.firstOrNull {
            it.id == bookmark.sessionId && bookmark.bookmarkScope == it.sessionContext.toTargetContext()
        } ?: return
        replaceProgram(program.copy(sessionContext = sessionContextEditor.withBookmark(bookmark.isBookmarked, program.sessionContext)))
    }

    /**
     * Swaps the item with the same id in the playlist, and the shown session too if it is that
     * one, clearing any error message.
     */
    private fun replaceProgram(program: Program) {
        val state = currentState
        postState(
            state.copy(
                playlist = state.playlist.map { if (it.id == program.id) program else it },
                session = if (state.session?.id == program.id) program else state.session,
                errorMessage = null,
            )
        )
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
