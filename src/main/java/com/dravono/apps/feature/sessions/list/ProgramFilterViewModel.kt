/*
 * Drives a paged, filterable session list for either an event or a community. initialize must run
 * first: it sets the view id and content context that page loads, analytics and shortcut
 * navigation all read, then fetches the My Visit shortcut state in a coroutine. Each page load
 * calls the repository search that matches the context, using the current query and selected
 * filters. It records the title and filter groups as side effects and turns an empty result into a
 * single EmptyAggregation placeholder. Filters are pushed to the publishers when the stream ends,
 * the page count after each page, and merged items are posted as ProgramFilterViewState together
 * with the shortcut visibility. updateShortcutButton turns the cached shortcut state into a
 * one-shot navigation event.
 */
package com.dravono.apps.feature.sessions.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.mapper.Aggregation2
import app.mapper.DayAggregation
import app.mapper.EmptyAggregation
import app.people.eventIdOrNull
import app.planning.tracking.PlanningTracker
import app.presentation.ViewColorResolver
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.myfavorite.MyVisitShortcutState
import com.dravono.apps.core.ui.myfavorite.MyVisitUseCase
import app.community.CommunityTab
import filter.FilterGroup
import pl.ProductFilter
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import livedata.SingleLiveEvent
import mm.SessionListInfo as FilterResult
import viewmodel.BaseFilterViewModel
import viewmodel.MeetingParticipant2

class ProgramFilterViewModel(
    baseDependencies: CoreDependencies,
    private val sessionRepository: SessionRepository,
    private val sessionAnalyticsUseCase: PlanningTracker,
    private val viewColorResolver: ViewColorResolver,
    private val myVisitUseCase: MyVisitUseCase
) : BaseFilterViewModel<Aggregation2, ProgramFilterViewState>(baseDependencies) {

    /**
     * Copied from the latest response in loadPage and pushed to the publishers in onPageLoaded;
     * stays 0 until the first response arrives.
     */
    private var pageCount = 0

    /**
     * Assigned in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewId: String

    /**
     * Assigned in initialize and read by loadPage, the tracking methods and updateShortcutButton,
     * so none of them may run before initialize.
     */
    private lateinit var contentContext: ContentContext
    /**
     * A null or empty filter list from the last response gives false.
     */
    private var isFilterEnabled = false
    /**
     * Overwritten with each response's title.
     */
    var sourceTitle: String = ""
    /**
     * Null until the first response; publishFilters does nothing while it is null.
     */
    private var filters: List<FilterGroup>? = null
    /**
     * Filled asynchronously by fetchShowMyVisitState. Until then, posted states show no My Visit
     * action and updateShortcutButton emits nothing.
     */
    private var shortcutButtonState: MyVisitShortcutState? = null

    private val viewState = ProgramFilterViewState()
    override fun getViewState() = viewState

    /**
     * Filter ids already reported to analytics, so each id is tracked at most once for the
     * lifetime of this view model.
     */
    private val trackedFilterIds = mutableListOf<String>()

    /**
     * Only this class emits; observers get the read-only navigationEvents view.
     */
    private val stateSubject: SingleLiveEvent<BrileDorNavigation> = SingleLiveEvent()
    val navigationEvents: LiveData<BrileDorNavigation> = stateSubject

    fun initialize(viewId: String, contentContext: ContentContext, communicator: MeetingParticipant2) {
        setEventId(contentContext.eventIdOrNull())
        this.viewId = viewId
        bindCommunicator(communicator)

        // Must be assigned before fetchShowMyVisitState, whose coroutine reads it.
        this.contentContext = contentContext
        postStateWithDefaults(
            ProgramFilterViewState(),
        )
        fetchShowMyVisitState()
    }

    private fun fetchShowMyVisitState() {
        viewModelScope.launch {
            shortcutButtonState = myVisitUseCase.getShortcutState(contentContext)
            // Copies the current state, so already loaded items survive and only the shortcut flag
            // changes.
            postStateWithDefaults(
                state.copy(
                    showMyVisitAction = shortcutButtonState?.isVisible ?: false
                )
            )
        }
    }

    override fun loadPage(): Observable<ApiResponse<Aggregation2>> {
        return fetchSessions(contentContext).asObservable()
            .doOnNext {
                sourceTitle = it.sourceTitle
                filters = it.filters
                // A non-empty filter list here is what makes hasFilters report true.
                isFilterEnabled = !it.filters.isNullOrEmpty()
            }.map {
                pageCount = it.pageCount

                val list = it.aggregations ?: emptyList()
                // For example, aggregations of null or [] both become [EmptyAggregation], so the
                // list always receives at least one item.
                val items = if (list.isEmpty())
                    listOf(EmptyAggregation)
                else
                    list
                ApiResponse.success(items)
            }.doAfterTerminate {
                publishFilters()
            }
    }

    /**
     * Builds a new state, so isRefreshing and errorMessage fall back to their defaults and clear
     * any earlier error.
     */
    override fun onItemsLoaded(items: List<Aggregation2>) {
        postStateWithDefaults(
            ProgramFilterViewState(
                items = items,
                showMyVisitAction = shortcutButtonState?.isVisible ?: false
            )
        )
    }

    private fun fetchSessions(contentContext: ContentContext): Flow<FilterResult> {
        return when (contentContext) {
            is ContentContext.Community -> {
                sessionRepository.searchCommunitySessions(
                    viewId,
                    searchQuery(),
                    selectedFilters() ?: emptyList(),
                    communityId = contentContext.communityId
                )
            }

            is ContentContext.Event -> {
                sessionRepository.searchEventSessions(viewId, searchQuery(), selectedFilters() ?: emptyList(), contentContext.eventId)
            }
        }
    }

    /**
     * Reports isFilterEnabled, which is set when the server returns filter groups.
     */
    override fun hasFilters(): Boolean = isFilterEnabled

    private fun publishFilters() {
        filters?.let {
            publishers().filters().accept(it)
        }
    }

    /**
     * Emits only when the shortcut state has been fetched, its kind matches the context (Event
     * with Event, Community with Community), and its inner config or community is non-null;
     * otherwise nothing happens.
     */
    fun updateShortcutButton() {
        shortcutButtonState?.let { state ->
            when (val content = contentContext) {
                is ContentContext.Event -> {
                    if (state is MyVisitShortcutState.Event) {
                        updateEventShortcut(content.eventId, state)
                    }
                }
                is ContentContext.Community -> {
                    if (state is MyVisitShortcutState.Community) {
                        updateCommunityShortcut(content.communityId, state)
                    }
                }
            }
        }

    }

    private fun updateCommunityShortcut(communityId: String, state: MyVisitShortcutState.Community) {
        state.community?.let { community ->
            stateSubject.emit(
                BrileDorNavigation.OpenMyCommunityScreen(
                    communityId = communityId,
                    viewName = community.communityInfo.title ?: "",
                    color = viewColorResolver.resolveColor(community.communityInfo.colorCode),
                    selectedTab = CommunityTab.SCHEDULE,
                    tabs = community.tabs
                )
            )
        }
    }

    private fun updateEventShortcut(eventId: String, state: MyVisitShortcutState.Event) {
        state.config?.let { config ->
            stateSubject.emit(
                BrileDorNavigation.OpenMyVisitScreen(
                    eventId = eventId,
                    config = config,
                    selectedTab = MyVisitTabType.SCHEDULE
                )
            )
        }
    }

    protected fun normalizeFilters(filters: List<ProductFilter>): List<ProductFilter> {
        return filters
    }

    /**
     * The eventId argument is not used; the context comes from contentContext. Example: selecting
     * A and B tracks A and B, and a later selection of A and C tracks only C.
     */
    override fun trackFilterSelections(eventId: String?, filters: List<ProductFilter>) {
        filters.forEach {
            it.values.forEach { filterId ->
                if (!trackedFilterIds.contains(filterId)) {
                    trackedFilterIds.add(filterId)
                    sessionAnalyticsUseCase.trackViewFilter(contentContext, viewId, filterId)
                }
            }
        }
    }

    override fun onQueryChanged(eventId: String?, query: String) {
        // Every query change is reported, including repeats.
        sessionAnalyticsUseCase.trackViewSearch(contentContext, viewId, query)
    }

    override fun onPageLoaded(
        initialPage: Boolean,
        previousResponseForThisPage: ApiResponse<Aggregation2>,
        currentResponseForThisPage: ApiResponse<Aggregation2>,
        ignoreCurrentState: Boolean
    ) {
        super.onPageLoaded(initialPage, previousResponseForThisPage, currentResponseForThisPage, ignoreCurrentState)
        // Runs after the base handling, with the count from the response that loadPage just
        // mapped.
        publishers().pageCount().accept(pageCount)
    }

    /**
     * Keeps the items already shown, stops refreshing and shows the mapped message.
     */
    override fun onError(throwable: Throwable) {
        postStateWithDefaults(
            ProgramFilterViewState(
                items = state.items,
                isRefreshing = false,
                errorMessage = errorMessageMapper.getErrorMessage(throwable),
                showMyVisitAction = shortcutButtonState?.isVisible ?: false
            )
        )
    }

    override fun onLoadingStarted() {
        super.onLoadingStarted()
        // A fresh state that clears the items and the shortcut flag until the next onItemsLoaded
        // or error.
        postStateWithDefaults(ProgramFilterViewState(isRefreshing = true))
    }

    /**
     * When current holds any DayAggregation, non-day items in either list are dropped. For
     * duplicate dates the existing entry wins: days 1 and 3 merged with days 3 and 2 give days 1,
     * 2 and 3. Otherwise only duplicates within current are removed, and new is appended
     * unchanged.
     */
    override fun mergeItems(current: List<Aggregation2>, new: List<Aggregation2>): List<Aggregation2> {
        val existingItems = current.filterIsInstance<DayAggregation>()
        val newItems = new.filterIsInstance<DayAggregation>()
        // Day pages are merged by start time; other items are deduplicated by id before appending.
        return if (existingItems.isNotEmpty()) {
            (existingItems.asSequence() + newItems)
                .distinctBy { it.date }
                .sortedBy { it.date }
                .toList()
        } else {
            (current.asSequence().distinctBy { it.idValue } + new).toList()
        }
    }
}
