/*
 * A paged view model for a people list: `observeState` builds a repository query from the stored
 * context, view id, page cursor, search text, filters and sort. It maps each response into a
 * `PeopleListState` and the row models, and after the stream ends it pushes that response's filter
 * groups to the filters relay. `initialize` must run before anything reads `contentContext` or
 * `viewId`, because both are `lateinit`. Loading placeholders are added on first load and stripped
 * on merge or error. Merged pages are deduplicated by id and, when no query or filter is active,
 * regrouped with the recommended and featured sections. Click and ad events go out through
 * `eventsChannel`, while person status updates and visibility changes patch the posted UI state.
 */
package com.dravono.apps.feature.people.list.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.advert.BannerAdvertAnalytics
import app.advert.BannerAdvertManager
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.data.PersonStatusChange
import com.dravono.apps.core.data.PersonStatusChangeRequest
import com.dravono.apps.core.data.PersonStatusRepository
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.data.repository.ContentRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.ListUtils
import com.dravono.apps.data.model.eventIdOf
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.list.PeopleListGenerator
import com.dravono.apps.feature.people.list.PeopleListState
import com.dravono.apps.feature.people.list.PeopleViewAnalytics
import filter.FilterGroup
import pl.ProductFilter
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import products.model.LayoutMode
import livedata.SingleLiveEvent
import app.mapper.PaginatedData
import pagination.PaginationInfo
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel
import paging.PagedListViewModel
import app.people.Person2
import people.PersonStatusDetailsFactory
import app.people.eventIdOrNull
import people.list.adapter.LoadingItem
import people.list.adapter.PeopleListItem
import people.list.adapter.PeopleType
import people.list.adapter.PersonItemRow
import app.people.sort.PeopleSort
import timber.log.Timber

class PeopleListViewModel(
    baseDependencies: CoreDependencies,
    private val stringResourceProvider: StringResourceProvider,
    private val peopleAnalytics: Analytics,
    private val peopleViewAnalyticsUseCase: PeopleViewAnalytics,
    private val peopleListGenerator: PeopleListGenerator,
    private val personRepository: ContentRepository,
    private val peopleListSorter: PeopleListAggregator,
    private val bannerGenerator: BannerAdvertManager,
    private val bannerAdsAnalyticsUseCase: BannerAdvertAnalytics,
    private val personStatusChangeCommunicator: PersonStatusRepository
) : PagedListViewModel<PeopleListUiState, PeopleListItem, List<ProductFilter>>(baseDependencies) {

    /**
     * Set only by `initialize`; any read before that, for example in `observeState`, `onAdClicked`
     * or the tracking methods, throws `UninitializedPropertyAccessException`.
     */
    private lateinit var contentContext: ContentContext
    private lateinit var viewId: String
    /**
     * Converted with `PeopleSort.toListType` on every `observeState` subscription, so
     * `setSortType` takes effect only on the next subscription.
     */
    private var sortType: PeopleSort = PeopleSort.DEFAULT
    /**
     * Recomputed from every response's layout mode and stays false until the first response is
     * mapped.
     */
    private var isGridMode: Boolean = false
    /**
     * Replaced wholesale by each mapped response and by `setPersonDetailsState`; its sections feed
     * `sortItems` and `onPersonTypeSelected`.
     */
    private var listState = PeopleListState(
        PaginatedData(emptyList(), PaginationInfo(null, null, false, false, 0)),
        null,
        null,
        null,
        null,
        false,
        sortType
    )
    /**
     * Filter groups of the latest mapped response, held until the stream terminates and then
     * published by `publishPendingItems`.
     */
    private var pendingItems: List<FilterGroup>? = null
    /**
     * Never cleared here, so each filter value id is reported at most once for the lifetime of
     * this view model.
     */
    private val trackedFilterIds: MutableList<String> = mutableListOf()
    var brileDorConfig: BrileDorConfig? = null
        private set

    /**
     * Carries ad and person click events; the UI gets it read-only through `events`.
     */
    private val eventsChannel = SingleLiveEvent<MeetingRequestParticipants>()
    private val events: LiveData<MeetingRequestParticipants> = eventsChannel

    /**
     * Uses `userId` when present and falls back to the `Person2` `id` otherwise.
     */
    private fun Person2.toPerson() = Person(
        id = userId ?: id,
        firstName = data.firstName,
        lastName = data.lastName,
        photoUrl = data.imageUrl,
    )

    /**
     * Only the banner advert is filled in; every other field keeps the `PeopleListUiState`
     * default.
     */
    override fun createInitialState(): PeopleListUiState = PeopleListUiState(
        bannerAdvert = bannerGenerator.currentAdvertInfo(),
    )

    fun getPersonDetailsState(): PeopleListState = listState

    fun setPersonDetailsState(state: PeopleListState) {
        this.listState = state
    }

    fun getStateLiveData(): LiveData<MeetingRequestParticipants> = events

    /**
     * Cursor, query, filters and sort are read when the query is built, so later changes need a
     * new subscription. The loading relay stays true from subscribe until the stream terminates or
     * is disposed. The `map` step also updates `isGridMode`, the banner adverts, `listState` and
     * `pendingItems` before it returns the item models.
     */
    override fun observeState(): Observable<ApiResponse<PeopleListItem>> =
        personRepository.observeFilteredContent(
            contentContext = contentContext,
            viewId = viewId,
            after = nextPageCursor(),
            search = currentQuery(),
            filters = currentFilters().orEmpty(),
            includeSelf = true,
            sort = PeopleSort.toListType(sortType)
        ).asObservable()
            .doOnSubscribe { relays().loading.accept(true) }
            .doFinally { relays().loading.accept(false) }
            .map { data ->
                isGridMode = data.layoutMode == LayoutMode.GRID
                bannerGenerator.setBannerAdverts(data.bannerAdverts)
                listState = peopleListGenerator.generate(data)
                pendingItems = listState.filters
                listState.items.toModel()
            }
            .doAfterTerminate {
                // Runs after completion or error; if the request fails before `map`, the filter
                // groups left over from an earlier response are published again.
                publishPendingItems()
            }

    fun getSortType(): PeopleSort = sortType

    /**
     * Returns whether the list is displayed in grid mode.
     *
     * @return `true` if the list is in grid mode; `false` for other layout modes.
     */
    fun isGridModeEnabled(): Boolean = isGridMode

    /**
     * Only the first page refreshes the advert, and state is posted only when an advert is
     * available; later pages do nothing here.
     */
    override fun fetchNextPage(firstPage: Boolean, fromPullToRefresh: Boolean) {
        if (firstPage) {
            bannerGenerator.refreshAdvert(viewId, fromPullToRefresh)
            bannerGenerator.currentAdvertInfo()?.let { advertInfo ->
                postStateWithDefaults(getState().copy(bannerAdvert = advertInfo))
            }
        }
    }

    /**
     * Initialize with context and viewId.
     * Must be called before using any methods that depend on context or viewId.
     */
    fun initialize(
        contentContext: ContentContext,
        viewId: String,
        communicator: MeetingRequestSuccessChannel
    ) {
        eventId = contentContext.eventIdOrNull()
        this.contentContext = contentContext
        this.viewId = viewId
        // Called after both fields are stored, so anything it triggers can read them.
        onSessionModeChanged(communicator)
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // Example: with items `[A, B]` and `hasMore()` true, seven `LoadingItem`s are appended;
        // with `hasMore()` false, one is appended. If the list already ends with a `LoadingItem`,
        // nothing is added, so repeated calls do not stack placeholders.
        val currentItems = getState().items
        // Append loading placeholders unless the list already ends with one
        val itemsWithLoadingIfNecessary = if (currentItems.lastOrNull() !is LoadingItem) {
            val loadingItemCount = if (hasMore()) 7 else 1
            currentItems + ListUtils.repeat(LoadingItem, loadingItemCount)
        } else {
            currentItems
        }
        postStateWithDefaults(
            PeopleListUiState(
                items = itemsWithLoadingIfNecessary,
                hasMore = hasMore(),
                bannerAdvert = bannerGenerator.currentAdvertInfo(),
                isMyVisibilityOn = listState.isMyVisibilityOn,
                message = null
            )
        )
    }

    /**
     * Replaces the whole item list, sets `hasMore` to false and clears any message.
     */
    override fun onItemsLoaded(items: List<PeopleListItem>) {
        postStateWithDefaults(
            PeopleListUiState(
                items = items,
                hasMore = false,
                bannerAdvert = bannerGenerator.currentAdvertInfo(),
                isMyVisibilityOn = listState.isMyVisibilityOn,
                message = null
            )
        )
    }

    fun onAdClicked(adId: String) {
        // Returns without tracking or emitting anything when the banner manager offers no click
        // action.
        val action = bannerGenerator.createClickAction(contentContext) ?: return
        bannerAdsAnalyticsUseCase.trackAdOpen(contentContext, adId)
        eventsChannel.postValue(MeetingRequestParticipants.AdClicked(action))
    }

    fun onAdViewed(adId: String) {
        // Show analytics fire only when `markShownIfNew` returns true for this ad id.
        if (bannerGenerator.markShownIfNew(adId)) {
            bannerAdsAnalyticsUseCase.trackAdShow(contentContext, adId)
        }
    }

    override fun onFetchError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching attendees next page")
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)

        val currentItems = getState().items
        // Drops every placeholder row so only loaded rows remain next to the error message, and
        // `hasMore` is posted as false.
        val updatedItems = currentItems.filterNot { it is LoadingItem }
        postStateWithDefaults(
            PeopleListUiState(
                items = updatedItems,
                hasMore = false,
                bannerAdvert = bannerGenerator.currentAdvertInfo(),
                isMyVisibilityOn = listState.isMyVisibilityOn,
                message = errorMessage
            )
        )
    }

    fun onPersonClicked(person: Person2) {
        // People without a `userId` produce no event; the event id comes from the person's own
        // context, not from this view model's `eventId`.
        person.userId?.let { personId ->
            val personEventId = person.personEventId
            eventsChannel.postValue(
                MeetingRequestParticipants.PersonClicked(
                    eventId = person.personContext.eventIdOf(),
                    personId = personId,
                    eventPersonId = personEventId,
                    person = person.toPerson()
                )
            )
        }
    }

    fun onPersonActionRequested(person: Person2) {
        person.userId?.let { personId ->
            eventsChannel.postValue(
                MeetingRequestParticipants.PersonAction(
                    participantId = personId,
                    eventId = person.personContext.eventIdOf()
                )
            )
        }
    }

    override fun onEventIdChanged() {
        super.onEventIdChanged()
        // For an event context, the config exists only when the event is found and its tabs are
        // non-empty. For example, an empty tab list becomes null through `nullIfEmptyCollection`,
        // so `brileDorConfig` is null. A community context always yields null.
        brileDorConfig = when (contentContext) {
            is ContentContext.Event -> {
                val config = eventId?.let(eventsRepository()::findEvent)?.tabs
                    ?.nullIfEmptyCollection()
                    ?.let { BrileDorConfig(tabs = it) }
                config
            }
            is ContentContext.Community -> null
        }
    }

    override fun onStart() {
        super.onStart()
        // Resets the UI state to its initial value on every start, dropping the current items,
        // then collects status changes in `viewModelScope`.
        postStateWithDefaults(createInitialState())
        personStatusChangeCommunicator
            .observePersonStatus()
            .onEach { onPersonStatusChanged(it) }
            .launchIn(viewModelScope)
    }

    fun onPersonTypeSelected(personId: String, type: PeopleType) {
        if (type == PeopleType.RECOMMENDED) {
            // Sends the ids of the recommended section, or an empty list when that section is
            // absent.
            val recommendedAttendees = listState.recommendedSection?.people?.map { it.id } ?: emptyList()
            peopleAnalytics.trackRecommendedPersonOpened(eventId, personId, recommendedAttendees)
        }
    }

    override fun transformFilters(filters: List<ProductFilter>): List<ProductFilter> {
        return filters
    }

    /**
     * Example: filter values `[a, b]` followed by `[b, c]` report `a`, `b` and then only `c`.
     */
    override fun trackFilterEvents(eventId: String?, filters: List<ProductFilter>) {
        filters.forEach {
            it.values.forEach { id ->
                if (!trackedFilterIds.contains(id)) {
                    trackedFilterIds.add(id)
                    peopleViewAnalyticsUseCase.trackFilterSelected(contentContext, viewId, id)
                }
            }
        }
    }

    fun setSortType(sortType: PeopleSort) {
        this.sortType = sortType
    }

    fun updateMyVisibility(isVisible: Boolean) {
        viewModelScope.launch {
            runCatching {
                // The `when` covers both `ContentContext` kinds, and `runCatching` turns a thrown
                // repository error into `showVisibilityError`. On success, the Boolean returned by
                // the repository, not `isVisible`, decides which message and which
                // `isMyVisibilityOn` value are posted.
                when (val context = contentContext) {
                    is ContentContext.Community -> personRepository.setCommunityVisibility(context.communityId, isVisible)
                    is ContentContext.Event -> personRepository.setEventVisibility(context.eventId, isVisible)
                }
            }
                .onFailure { showVisibilityError(it) }
                .onSuccess { showVisibilitySuccess(it) }
        }
    }

    private fun onPersonStatusChanged(data: PersonStatusChange) {
        // Both identifier kinds carry an id and are matched against rows in the same way.
        val personId = when (val request = data.identifier) {
            is PersonStatusChangeRequest.PersonIdentifier -> request.id
            is PersonStatusChangeRequest.Other -> request.id
        }
        val status = PersonStatusDetailsFactory.create(data.status)
        // Only `PersonItemRow`s whose person `hasId` matches get the new status; every other item
        // is kept as is, and the message is cleared.
        val updatedItems = getState().items.map { item ->
            when (item) {
                is PersonItemRow -> {
                    if (item.personDetailsWithPeopleViewFeaturedCard.person.hasId(personId)) {
                        PersonItemRow(
                            item.personDetailsWithPeopleViewFeaturedCard.copy(
                                person = item.personDetailsWithPeopleViewFeaturedCard.person.withStatus(status)
                            )
                        )
                    } else {
                        item
                    }
                }

                else -> item
            }
        }
        postStateWithDefaults(getState().copy(items = updatedItems, message = null))
    }

    /**
     * Example: current `[A, B, Loading]` plus new `[B2, C]`, where `B2` shares `B`'s id, gives
     * `[A, B, C]`. `distinctBy` keeps the first occurrence, so the older `B` wins, and the result
     * then goes through `sortItems`.
     */
    override fun mergeItems(
        current: List<PeopleListItem>,
        new: List<PeopleListItem>
    ): List<PeopleListItem> = current
        .filterNot { it is LoadingItem }
        .plus(new)
        .distinctBy { it.id }
        .toList()
        .let(::sortItems)

    override fun onSearchQueryChanged(eventId: String?, query: String) {
        peopleViewAnalyticsUseCase.trackSearchQuery(contentContext, viewId, query)
    }

    private fun publishPendingItems() {
        pendingItems?.let { relays().filters.accept(it) }
    }

    private fun sortItems(items: List<PeopleListItem>): List<PeopleListItem> {
        // Any non-null query or non-empty filter list skips aggregation and keeps the repository
        // order.
        val hasFilterOrQuery = (currentQuery() != null || !currentFilters().isNullOrEmpty())
        if (hasFilterOrQuery) return items

        return peopleListSorter.aggregate(items, listState.recommendedSection, listState.featuredSection)
    }

    private fun showVisibilityError(error: Throwable) {
        Timber.d(error, "Error updating visibility!")
        val errorMessage = errorMessageMapper.getErrorMessage(error)
        postStateWithDefaults(getState().copy(errorMessage = errorMessage, message = null))
    }

    private fun showVisibilitySuccess(visible: Boolean) {
        // Both branches log the same text; only the success string differs.
        val success = if (visible) {
            Timber.d("Success updating visibility to $visible!")
            stringResourceProvider.getString(PeopleRes.myVisibilityShown)
        } else {
            Timber.d("Success updating visibility to $visible!")
            stringResourceProvider.getString(PeopleRes.myVisibilityHidden)
        }
        postStateWithDefaults(getState().copy(isMyVisibilityOn = visible, message = success))
    }
}
