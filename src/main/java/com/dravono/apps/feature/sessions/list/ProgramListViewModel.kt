/*
 * Pages through session search results for one aggregation (a day or a text group) in a community
 * or event context, and turns them into a sectioned list of program items. loadFirstPage and
 * loadFollowingPage pick a repository query from the ContentContext. mapToUiData converts each
 * page, records whether another page follows, passes event-level adverts to the banner loader, and
 * builds the highlighted horizontal group once. mergeItems regroups all loaded programs under
 * headers with that group in front, and onItemsChanged posts them with an optional scroll target.
 * Bookmark toggles and bookmark changes from the store both end in updateProgram, and one-shot
 * navigation events go out through stateFlow.
 */
package com.dravono.apps.feature.sessions.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.advert.BannerAdvertAnalytics
import app.mapper.Aggregation2
import app.mapper.DayAggregation
import app.mapper.EmptyAggregation
import app.mapper.TextAggregation
import app.people.eventIdOrNull
import app.program.list.HeaderItem
import app.program.list.HorizontalProgramGroup
import app.program.list.Program
import app.program.list.ProgramListItem
import app.program.list.ProgramListUpdater
import app.program.list.ProgramWithConflictStatus
import app.program.list.SessionDomainToUiDataConverter
import app.program.list.UnknownItem
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.data.SessionBookmarkStore
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.model.session.SessionContextEditor
import com.dravono.apps.core.data.repository.SearchRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.repeatItem
import com.dravono.apps.core.ui.utils.toTargetContext
import dagger.assisted.Assisted
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import paging.DirectionsState
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import session.SessionListDomainData as SessionsPage
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import livedata.SingleLiveEvent
import timber.log.Timber
import pl.ProductFilter
import search.SearchParams
import ui.date.format.AdjustingDateFormatter
import ui.date.format.AdjustingDateFormatterFactory
import ui.date.format.DateFormatStyle
import basestate.SearchListViewModel
import lists.ListCommunicator
import resources.R
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable

/**
 * Built through Factory with a ProgramListInitData; its view id, aggregation, day and content
 * context are read once into fields and shape every query this instance makes.
 */
class ProgramListViewModel @AssistedInject constructor(
    baseDependencies: CoreDependencies,
    @ApplicationContext
    context: Context,
    @Assisted
    private val initData: ProgramListInitData,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val dateProvider: DateProvider,
    dateFormatterFactory: AdjustingDateFormatterFactory,
    private val sessionContextEditor: SessionContextEditor,
    private val bannerGeneratorCache: BannerAdvertCache,
    private val bannerAdsAnalyticsUseCase: BannerAdvertAnalytics,
    private val sessionListRepository: SearchRepository,
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
    private val sessionBookmarkCommunicator: SessionBookmarkStore,
    private val programListAnalyticsUseCase: RecommendedPlanningTracker,
) : SearchListViewModel<ProgramListItem, ProgramListViewState>(baseDependencies) {

    /**
     * Assisted-injection entry point: the caller supplies only initData, and every other
     * constructor parameter comes from the dependency graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            initData: ProgramListInitData,
        ): ProgramListViewModel
    }

    /**
     * Set only when the first page is requested for today with no cursor; onItemsChanged then
     * searches for the first upcoming program to scroll to, and refreshData clears it.
     */
    private var awaitingFirstPage = false
    /**
     * Holds the hasNextPage of the most recent mapped page; every state posted after that copies
     * it into isGrid.
     */
    private var pageHasNext = false
    private var subscription: Disposable? = null
    private var flag = false
    /**
     * Built at most once in mapToUiData and replaced by updateProgram when one of its programs
     * changes; mergeItems puts it at the top of the list.
     */
    private var highlightSection: HorizontalProgramGroup? = null

    /**
     * Carries one-shot events, such as opening an advert or the conflict bottom sheet, and is
     * exposed read-only as stateFlow.
     */
    private val stateSubject = SingleLiveEvent<ProgramListEvent>()
    val stateFlow: LiveData<ProgramListEvent> = stateSubject

    private val dateFormatter: AdjustingDateFormatter = dateFormatterFactory.forCurrentEvent()
    private val contextId: String = initData.viewId

    private val aggregation: Aggregation2 = initData.aggregationValue
    /**
     * Taken from a cache keyed by view id and aggregation; clearBanners empties that cache.
     */
    private val bannerLoader = bannerGeneratorCache.getOrCreate(contextId, aggregation)
    private val initialDateTime: ZonedDateTime = initData.day
    private val contentContext: ContentContext = initData.contentContext

    /**
     * Header titles are resolved once from the application context, so later list building needs
     * no Context.
     */
    private val otherHeaderTitle: String = context.getString(R.string.program_list_other_header)
    private val timeConflictHeaderTitle: String = context.getString(R.string.program_list_time_conflict_header)
    private val conflictHeaderTitle: String = context.getString(R.string.program_list_time_conflict_header)


    /**
     * The first state holds only the loader's current advert info, which may be null.
     */
    override fun createInitialState(): ProgramListViewState {
        return ProgramListViewState(
            ad = bannerLoader.currentAdvertInfo()
        )
    }

    override fun loadFirstPage(): Observable<ApiResponse<ProgramListItem>> {
        // The plain query is used only when the shown day is today and no cursor is held yet. Any
        // other case, for example a past day or a reload that already has a cursor, asks for up to
        // 50 items after the current cursor.
        val flow = if (isStartDateToday() && currentCursor() == null) {
            awaitingFirstPage = true
            when (val context = contentContext) {
                is ContentContext.Community -> sessionListRepository.observeSearchSummary(buildFilterState())
                is ContentContext.Event -> sessionListRepository.observeSearchResults(
                    buildFilterState(),
                    context.eventId
                )
            }
        } else {
            val pagination = DirectionsState.CursorPagination(currentCursor(), 50)
            when (val context = contentContext) {
                is ContentContext.Community -> sessionListRepository.observeSearchSummaryAfter(
                    buildFilterState(),
                    pagination
                )
                is ContentContext.Event -> sessionListRepository.observeSearchResultsAfter(
                    buildFilterState(),
                    pagination,
                    context.eventId
                )
            }
        }

        return mapToUiData(flow.asObservable())
    }

    /**
     * Clearing awaitingFirstPage means the scroll search in onItemsChanged runs again only if
     * loadFirstPage sets it again.
     */
    override fun refreshData(firstPage: Boolean, fromPullToRefresh: Boolean) {
        awaitingFirstPage = false
        if (firstPage) {
            bannerLoader.refreshAdvert(
                viewId = contextId,
                forceUpdate = fromPullToRefresh
            )

            // With no advert available the state stays as it is; otherwise only the ad field is
            // replaced.
            val ad = bannerLoader.currentAdvertInfo() ?: return
            postState(state.copy(ad = ad))
        }
    }

    override fun appendLoadingItems() {
        super.appendLoadingItems()

        var list = state.items
        // Placeholders are added only when the list doesn't already end with one, so repeated
        // calls don't stack them: 7 in grid layout, 1 otherwise.
        if (list.lastOrNull() !is UnknownItem) {
            val unknownCount = if (isGridLayout()) 7 else 1
            list = list + UnknownItem.repeatItem(unknownCount)
        }

        val isRefreshing = isGridLayout()
        val isGrid = pageHasNext
        val ad = bannerLoader.currentAdvertInfo()
        postState(
            ProgramListViewState(
                items = list,
                isRefreshing = isRefreshing,
                ad = ad,
                isGrid = isGrid,
            )
        )
    }

    override fun prependLoadingItems() {
        super.prependLoadingItems()

        // A single placeholder goes in front of the current items, and the scroll target is
        // cleared.
        val list = listOf(UnknownItem) + state.items

        val isRefreshing = isGridLayout()
        val isGrid = pageHasNext
        val ad = bannerLoader.currentAdvertInfo()
        postState(
            ProgramListViewState(
                items = list,
                isRefreshing = isRefreshing,
                ad = ad,
                scrollToPosition = null,
                isGrid = isGrid,
            )
        )
    }

    override fun onItemsChanged(items: List<ProgramListItem>) {
        var findFirstNotStartedScrollPosition: Int? = null

        // The search runs only for day aggregations while the first today page is awaited. It
        // finds the first Program starting after now and, if the item before it is a header,
        // targets the header instead. Example: [Header, P 9:00, Header, P 11:00] at 10:00 gives
        // index 3, then 2.
        if (awaitingFirstPage && aggregation is DayAggregation) {
            for ((index, program) in items.withIndex()) {
                if (program is Program && program.beginsAt.isAfter(getNow())) {
                    findFirstNotStartedScrollPosition = index
                    if (index > 0) {
                        //* check if theres header for that program, then we need to be able to see it too
                        if (items[index - 1] is HeaderItem) {
                            findFirstNotStartedScrollPosition = index - 1
                        }
                    }
                    break
                }
            }
        }

        // When no upcoming program is found, scrollToPosition stays null and the list keeps its
        // position.
        val isGrid = pageHasNext
        val ad = bannerLoader.currentAdvertInfo()
        postState(
            ProgramListViewState(
                items = items,
                ad = ad,
                isGrid = isGrid,
                scrollToPosition = findFirstNotStartedScrollPosition
            )
        )
    }

    /**
     * The event id from the content context, or null, is set before the communicator is bound.
     */
    fun attachCommunicator(communicator: ListCommunicator) {
        setEventId(contentContext.eventIdOrNull())
        bindCommunicator(communicator)
    }

    override fun onResponseLoaded(
        initialPage: Boolean,
        previousResponseForThisPage: ApiResponse<ProgramListItem>,
        currentResponseForThisPage: ApiResponse<ProgramListItem>,
        ignoreCurrentState: Boolean
    ) {
        // The scroll position is read before the base class applies the response and restored
        // afterwards, so a loaded page leaves the position unchanged; 0 is used when none was
        // recorded.
        val currentY = scrollPositionState().position.value ?: 0
        super.onResponseLoaded(
            initialPage,
            previousResponseForThisPage,
            currentResponseForThisPage,
            ignoreCurrentState
        )
        scrollPositionState().position.accept(currentY)
    }

    /**
     * Query and filter hooks do nothing here: queries trigger no reload, and filters pass through
     * unchanged.
     */
    override fun onQueryChanged(eventId: String?, query: String) = Unit

    override fun filterItems(filters: List<ProductFilter>): List<ProductFilter> = filters

    override fun applyFilters(eventId: String?, filters: List<ProductFilter>) = Unit

    /**
     * Every placeholder is removed and refreshing stops; the loaded items stay and the mapped
     * error message is shown.
     */
    override fun onNextPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching members next page")

        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        val list = state.items.filterNot { it is UnknownItem }
        val isGrid = pageHasNext
        val ad = bannerLoader.currentAdvertInfo()
        postState(
            ProgramListViewState(
                items = list,
                isRefreshing = false,
                errorMessage = errorMessage,
                ad = ad,
                isGrid = isGrid,
            )
        )
    }

    /* this call doesn't actually remove data from state, its only for analytics
     */
    fun onSessionRemoved(sessionId: String, allProgram: List<Program>) {
        // remainingIds drops every program with the removed id and keeps the order of allProgram.
        val context = initData.contentContext
        val remainingIds = allProgram.filter { it.id != sessionId }.map { it.id }
        programListAnalyticsUseCase.trackOpen(context, sessionId, remainingIds)
    }

    /**
     * Nothing is tracked or emitted when the loader has no click action for this context;
     * otherwise the open is tracked and the action is sent as a one-shot event.
     */
    fun onAdShown(adId: String) {
        val adAction = bannerLoader.createClickAction(contentContext) ?: return
        bannerAdsAnalyticsUseCase.trackAdOpen(contentContext, adId)
        stateSubject.emit(ProgramListEvent.AdOpenEvent(adAction))
    }

    fun onAdClosed(adId: String) {
        // The show is tracked only when markShownIfNew returns true for this id.
        if (bannerLoader.markShownIfNew(adId)) {
            bannerAdsAnalyticsUseCase.trackAdShow(contentContext, adId)
        }
    }

    /**
     * Every bookmark change from the store goes to onProgramBookmarked, and the subscription is
     * kept with the view model's disposables.
     */
    override fun observeBookmarkChanges() {
        super.observeBookmarkChanges()
        subscription?.dispose()
        subscription = null

        val showingTracking = sessionBookmarkCommunicator.observeSessionBookmark()
        addDisposable(
            showingTracking.subscribeBy(onNext = ::onProgramBookmarked)
        )
    }

    /**
     * A following page needs a next cursor; without one the stream fails with
     * IllegalStateException. With one it fetches 10 items after the cursor, not the 50 used by
     * loadFirstPage.
     */
    override fun loadFollowingPage(): Observable<ApiResponse<ProgramListItem>> {
        val cursor = nextCursor()
            ?: return Observable.error(
                IllegalStateException("Previous cursor" +
                    "is null, it should be non-null at this point!")
            )

        val pagination = DirectionsState.NextCursorPagination(cursor, 10)
        val flow = when (val context = contentContext) {
            is ContentContext.Community -> sessionListRepository.observeSearchSummaryAfter(
                buildFilterState(),
                pagination,
            )
            is ContentContext.Event -> sessionListRepository.observeSearchResultsAfter(
                buildFilterState(),
                pagination,
                context.eventId
            )
        }
        return mapToUiData(flow.asObservable())
    }

    fun clearBanners() {
        bannerGeneratorCache.clear()
    }

    fun bookmarkProgram(program: Program) {
        // The toggle runs on the io scheduler. Each result goes to onProgramClicked, which updates
        // the list and may open the conflict sheet; errors go to onProgramBookmarkError.
        val bookmarkObservable = bookmarkProgramUseCase.toggleBookmarkProgramWithConflictStatus(program)
            .subscribeOn(schedulers.io())
        addDisposable(
            bookmarkObservable.subscribeBy(
                onError = ::onProgramBookmarkError,
                onNext = { onProgramClicked(it) },
            )
        )
    }

    override fun mergeItems(
        current: List<ProgramListItem>,
        new: List<ProgramListItem>
    ): List<ProgramListItem> {
        // The list is rebuilt from both pages rather than appended to. Headers, placeholders and
        // the highlight group are dropped, programs are deduplicated by stableId with the first
        // kept, and then they are grouped by section in first-seen order.
        val merged = mutableListOf<ProgramListItem>()

        val programs = current.plus(new)
            .filterIsInstance<Program>()
            .distinctBy(::getProgramName)

        val grouped = programs.groupBy { it.viewLevelAggregation.toSectionKey() }

        // A fallback header for unsectioned programs appears only when there are at least two
        // groups. Example: groups {A, null} give Header A, its programs, the Other header, then
        // the rest; a single null group gets no header.
        val withOthers = grouped.size > 1
        for ((key, value) in grouped) {
            if (key != null) {
                merged.add(HeaderItem(key.id, key.title))
            } else if (withOthers) {
                merged.add(HeaderItem("localOtherHeadersIdentifier", otherHeaderTitle))
            }

            merged.addAll(value)
        }

        // The highlight group leads the list only while no search query is set and no filter is
        // selected.
        val timeConflictGroup = takeIf { !hasContent() }?.let {
            highlightSection
        }


        return listOfNotNull(timeConflictGroup) + merged
    }

    private fun getProgramName(it: Program): String = it.stableId

    /**
     * The format style follows the view model's aggregation, not the item's: TIME_ONLY on a day
     * view, DATE_SHORT otherwise. An empty or null aggregation yields no section.
     */
    private fun Aggregation2?.toSectionKey(): SectionKey? = when (this) {
        EmptyAggregation, null -> null
        is DayAggregation -> SectionKey(
            idValue,
            dateFormatter.formatWithStyle(date, getDateFormatStyle())
        )
        is TextAggregation -> SectionKey(idValue, name)
    }

    override fun isEnabled(): Boolean = flag

    /**
     * Each request captures the current time, query and filters when it is built. Missing filters
     * become an empty list, and only the one aggregation id is sent.
     */
    private fun buildFilterState(): SearchParams {
        return SearchParams(
            viewId = contextId,
            query = searchQuery(),
            filters = selectedFilters() ?: emptyList(),
            dateTime = getNow(),
            aggregationIds = listOf(aggregation.idValue),
            aggregation = aggregation,
            day = initialDateTime,
            timezoneId = getTimezoneId()
        )
    }

    private fun getDateFormatStyle() =
        if (aggregation is DayAggregation) DateFormatStyle.TIME_ONLY else DateFormatStyle.DATE_SHORT

    private fun getNow(): ZonedDateTime = dateProvider.now()

    /**
     * Events that use the device timezone send the system zone id; other events send their own
     * timezone, and the result is null when there is no current event.
     */
    private fun getTimezoneId(): String? {
        val event = eventRepository.getCurrentEvent()
        return if (event?.isDeviceTimezone == true) {
            //for event with device timezone, make filter state to request api with current device timezone.
            ZoneId.systemDefault().id
        } else {
            eventRepository.getCurrentEvent()?.timezone
        }
    }

    private fun hasContent(): Boolean {
        return searchQuery() != null || selectedFilters()?.isNotEmpty() == true
    }

    /**
     * Only calendar dates are compared, each taken in its own zone, so the time of day in
     * initData.day doesn't matter.
     */
    private fun isStartDateToday(): Boolean {
        return initialDateTime.toLocalDate() == getNow().toLocalDate()
    }


    /**
     * Runs for every page the repository emits. The highlight group is created from the first page
     * with more than 2 sessions and a total count over 10. For example, 3 sessions out of 12
     * qualify, but 2 out of 50 don't; a page that fails leaves it null for the next page to try.
     */
    private fun mapToUiData(observable: Observable<SessionsPage>): Observable<ApiResponse<ProgramListItem>> {
        return observable.map { data ->
            if (highlightSection == null) {
                highlightSection = data.sessions
                    .map(sessionDomainToUiDataConverter::convert)
                    .nullIfEmptyCollection()
                    ?.takeIf { it.size > 2 && data.response.pageInfo.totalCount > 10 }
                    ?.let { programs ->
                        HorizontalProgramGroup(
                            title = timeConflictHeaderTitle,
                            program = programs
                        )
                    }
            }

            // Overwritten by each page, so it always reflects the latest one.
            pageHasNext = data.hasNextPage

            // Only event-level pages hand adverts to the banner loader.
            when (data) {
                is SessionsPage.SessionsAtEventLevel -> bannerLoader.setBannerAdverts(data.advertisements)
                is SessionsPage.SessionsAtCommunityLevel -> Unit
            }

            data
                .response
                .toModel()
                .map {
                    // Every item gets the view model's aggregation as its section, which
                    // mergeItems groups on.
                    sessionDomainToUiDataConverter.convert(it)
                        .copy(viewLevelAggregation = aggregation)
                }
        }
    }

    /**
     * Loaded items stay and the scroll target is cleared; the error is shown and tracked together
     * with the throwable.
     */
    private fun onProgramBookmarkError(throwable: Throwable) {
        Timber.d(throwable, "Error bookmarking program!")

        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        postStateAndTrack(
            state.copy(scrollToPosition = null, errorMessage = errorMessage),
            throwable
        )
    }


    private fun onProgramBookmarked(sessionBookmarkState: SessionBookmarkState) {
        // The match is the first program with the same id whose bookmark scope equals its session
        // context's target; if none matches, the change is ignored.
        val program =
            state.items.filterIsInstance<Program>().firstOrNull { program ->
                val isNotSameSession = sessionBookmarkState.sessionId != program.id
                val isContextChanged =
                    sessionBookmarkState.bookmarkScope != program.sessionContext.toTargetContext()
                when {
                    isNotSameSession || isContextChanged -> false
                    else -> true
                }
            }
                ?: return

        // Only the bookmark flag in the session context changes; the rest of the program is kept.
        val updatedProgram =
            program.copy(
                sessionContext = sessionContextEditor.withBookmark(
                    isBookmarked = sessionBookmarkState.isBookmarked,
                    sessionContext = program.sessionContext
                )
            )
        updateProgram(updatedProgram)
    }

    /**
     * The program is replaced in the list. If the first item is the highlight group, the program
     * is also swapped inside it by id. The new group is stored in highlightSection so the next
     * merge keeps the change.
     */
    private fun updateProgram(program: Program) {
        val updated = ProgramListUpdater.replaceProgram(state.items, program).toMutableList()
        val highlightedGroup = (updated.firstOrNull() as? HorizontalProgramGroup)?.program
        if (highlightedGroup != null) {
            val updatedGroup = highlightedGroup.map {
                if (it.id == program.id) {
                    program
                } else {
                    it
                }
            }

            val group = HorizontalProgramGroup(title = conflictHeaderTitle, program = updatedGroup)
            highlightSection = group
            updated[0] = group
        }

        postState(
            state.copy(
                items = updated,
                scrollToPosition = null,
                errorMessage = null,
            )
        )
    }

    private fun showTimeConflictDialog(
        showUserAgendaConflicts: Boolean, sessionId: String, eventId: String
    ) {
        // The bottom-sheet event is emitted only when the bookmark result asks to show agenda
        // conflicts.
        if (showUserAgendaConflicts) {
            viewModelScope.launch {
                stateSubject.emit(
                    ProgramListEvent.OpenSessionConflictBottomSheet(eventId = eventId, sessionId = sessionId)
                )
            }
        }
    }

    private fun onProgramClicked(item: ProgramWithConflictStatus) {
        // The list is updated first; the conflict dialog applies only to event-scoped sessions,
        // and other contexts just update.
        updateProgram(item.program)

        when (val context = item.program.sessionContext) {
            is SessionContext.Event -> {
                showTimeConflictDialog(
                    item.showUserAgendaConflicts,
                    item.program.id,
                    context.eventId
                )
            }
            else -> Unit
        }
    }

    companion object
}
