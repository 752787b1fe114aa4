/*
 * Runs the state for an indoor map screen. A single MapScreenState flow starts as Loading and
 * becomes Success only in onMapLoaded, and updateState changes nothing unless the state is
 * Success. setDetails takes a selected map item, resets focus, details and subscreen, and cancels
 * pending fetches. It then either converts a category or sends a booth's external id to an
 * exhibitor fetch, a location fetch or a plain place. Bookmark changes come from the session state
 * source subscribed in init and from the repository's id flow. Both update the bookmark highlight
 * section and the shown exhibitor's bookmark flag, while a separate highlights flow carries
 * requests to open an exhibitor.
 */
package com.dravono.apps.maps.lannelio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.SessionStateSource
import com.dravono.apps.core.data.repository.ExhibitorRepository
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase
import com.dravono.apps.maps.compose.FlowMode as PermissionsFlow
import com.dravono.apps.maps.lannelio.location.LocationRepository
import com.dravono.apps.maps.lannelio.routing.Destination
import com.dravono.apps.maps.lannelio.routing.RouteRequest
import com.dravono.apps.maps.lannelio.search.SearchAction as SearchRedirection
import com.dravono.apps.maps.lannelio.ExhibitorNavigation as NavigationState
import com.dravono.apps.maps.logic.ExternalIdType
import com.dravono.apps.maps.logic.ExternalIdTypeResolver
import com.dravono.apps.maps.logic.GetExhibitorDetailsUseCase
import com.dravono.apps.maps.logic.GetLocationDetailsUseCase
import exhibitor.BookmarkContext
import app.exhibitor.SessionState
import feedback.MapFeedbackStorageManager
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import mapsetup.InitialFocusPlace
import app.lannelio.ExhibitorRouteMapper
import app.lannelio.IndoorPositioningAvailability
import model.Direction
import mapdetails.ExhibitorDetails
import search.SearchResultType
import app.presentation.ErrorMessageMapper
import java.util.concurrent.CancellationException

/**
 * Every fetch, bookmark and highlight request uses initData.eventId, so one instance stays tied to
 * one event.
 */
class LanneLioMapViewModel(
    private val mapRepository: MapRepository,
    private val initData: MapInitData,
    private val externalIdDetector: ExternalIdTypeResolver,
    private val getExhibitorDetailsUseCase: GetExhibitorDetailsUseCase,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
    private val bookmarkExhibitorUseCase: ExhibitorBookmarkUseCase,
    private val routeTextConverter: RouteSummaryFormatter,
    private val exhibitorBookmarkCommunicator: SessionStateSource,
    private val exceptionHandler: ErrorMessageMapper,
    private val categoryDetailsElementConverter: ExhibitorRouteMapper,
    private val exhibitorRepository: ExhibitorRepository,
    private val positionRepository: LocationRepository,
    private val mapFeedbackStorageManager: MapFeedbackStorageManager,
    private val permissionsAndServicesEnabledEvaluator: IndoorPositioningAvailability,
) : ViewModel() {

    private companion object

    /**
     * These are kept so setDetails can cancel a detail fetch still running for the previous
     * selection; favouriteIdsJob is cancelled only when the favourite collection is restarted.
     */
    private var fetchExhibitorJob: Job? = null
    private var fetchLocationJob: Job? = null
    private var favouriteIdsJob: Job? = null
    /**
     * Holds the last item passed to setDetails, stored even when the state is not Success, so
     * reloadDetails and onDetailsResolved can act on it later.
     */
    private var details: MapItem? = null
    /**
     * Holds the latest repository ids with nulls removed; it is null until the first emission, and
     * resolveSection treats that like an empty set.
     */
    private var bookmarkedExhibitorIds: ImmutableSet<String>? = null

    private val mutableUiState =
        MutableStateFlow<MapScreenState>(MapScreenState.Loading)

    val uiState = mutableUiState.asStateFlow()

    /**
     * Stays at OpenExhibitor until onHighlightsCleared resets it; MutableStateFlow does not
     * re-emit an equal value, so the same request twice in a row without clearing reaches
     * collectors once.
     */
    private val mutableHighlights = MutableStateFlow<NavigationState>(NavigationState.None)
    val highlights: StateFlow<NavigationState> = mutableHighlights

    /**
     * Set by setPendingPosition, read by recalculateRoute and cleared by onSearchFocusChanged.
     */
    private var pendingPosition: Direction? = null

    init {
        // Runs for the lifetime of viewModelScope; each session state patches the shown
        // exhibitor's flag and restarts the favourite id collection, which still stores ids while
        // the state is Loading even though the section refresh is then dropped.
        exhibitorBookmarkCommunicator.getSessionStateObservable()
            .asFlow()
            .onEach {
                updateBookmarkInDetails(it)
                fetchFavouriteBravanoAndUpdateHighlights()
            }
            .launchIn(viewModelScope)

        initMonitoring()
    }

    private fun currentState(): MapScreenState.Success? =
        mutableUiState.value as? MapScreenState.Success

    private fun updateState(
        modify: MapScreenState.Success.() -> MapScreenState.Success,
    ) {
        // Events that arrive while the state is Loading or Error are dropped, not queued.
        val current = currentState() ?: return
        mutableUiState.value = current.modify()
    }

    private fun arePermissionsEnabled(): Boolean = permissionsAndServicesEnabledEvaluator.isAvailable()

    private fun initMonitoring() {
        // Started once per instance, from init.
        mapFeedbackStorageManager.start()
    }

    private fun getSelectedExhibitorDetails(): DetailsState.LoadedExhibitor? =
        currentState()?.selectedDetails as? DetailsState.LoadedExhibitor

    /**
     * Only the two detail fetches are cancelled; the favourite id collection keeps running.
     */
    private fun cancelPendingJobs() {
        fetchExhibitorJob?.cancel()
        fetchExhibitorJob = null
        fetchLocationJob?.cancel()
        fetchLocationJob = null
    }

    /**
     * A booth-to-booth request always maps. The two user-location variants need a current position
     * and return null without one.
     */
    private fun RouteRequest.toRouteState(): FocusAction.RouteRequest? {
        return when (this) {
            is RouteRequest.FromBoothToBooth -> FocusAction.RouteRequest.BoothToBooth(
                fromBoothName = fromBoothName,
                toBoothName = toBoothName,
                avoidStairs = avoidStairs,
            )

            is RouteRequest.FromBoothToUserLocation ->
                positionRepository.currentPosition()?.let { currentPosition ->
                    FocusAction.RouteRequest.BoothToUserLocation(
                        fromBoothName = fromBoothName,
                        toLocation = currentPosition,
                        avoidStairs = avoidStairs,
                    )
                }

            is RouteRequest.FromUserLocationToBooth ->
                positionRepository.currentPosition()?.let { currentPosition ->
                    FocusAction.RouteRequest.UserLocationToBooth(
                        fromLocation = currentPosition,
                        toBoothName = toBoothName,
                        avoidStairs = avoidStairs,
                    )
                }
        }
    }

    /**
     * Uses the external id when present; otherwise it parses id as Int and falls back to -1, so id
     * "12a" gives WithInternalId(-1).
     */
    private fun MapItem.BoothItem.Booth.toRouteWaypoint(): Destination.BoothDestination =
        externalId?.let(Destination.BoothDestination::WithExternalId)
            ?: Destination.BoothDestination.WithInternalId(
                internalId = id.toIntOrNull() ?: -1,
            )

    /**
     * Exhibitor and booth places both become a Booth target found by external id with an empty
     * name. A named place is targeted by name alone, and no initial place gives no initial focus.
     */
    private fun InitialFocusPlace?.toFocusElement(): FocusAction.FocusTarget? =
        when (this) {
            is InitialFocusPlace.ExhibitorPlace -> FocusAction.FocusTarget.Booth(
                name = "",
                externalId = externalId,
            )

            is InitialFocusPlace.BoothPlace -> FocusAction.FocusTarget.Booth(
                name = "",
                externalId = externalId,
            )

            is InitialFocusPlace.NamedPlace -> FocusAction.FocusTarget.Booth(
                name = name,
            )

            null -> null
        }

    private fun resolveSection(
        currentSection: HighlightState?,
        bookmarkedExhibitorIds: ImmutableSet<String>?,
    ): HighlightState {
        // Examples: null or empty ids give Hidden whatever the current section. Hidden or
        // NotSelected gives NotSelected, so the section appears unselected once ids arrive.
        // Selected stays Selected but takes the new id set. Any other value throws.
        return when {
            bookmarkedExhibitorIds.isNullOrEmpty() -> HighlightState.Hidden
            currentSection == HighlightState.Hidden ||
                    currentSection == HighlightState.Visible.NotSelected -> HighlightState.Visible.NotSelected

            currentSection is HighlightState.Visible.Selected -> HighlightState.Visible.Selected(bookmarkedExhibitorIds)

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Toggles NotSelected to Selected with the current ids, or an empty set if none were loaded;
     * every other value, Selected included, becomes NotSelected.
     */
    private fun MapScreenState.Success.ensureBookmarkSection(): MapScreenState.Success =
        if (highlightBravanoSection == HighlightState.Visible.NotSelected) {
            copy(
                highlightBravanoSection = HighlightState.Visible.Selected(
                    bookmarkedExhibitorIds ?: persistentSetOf(),
                ),
            )
        } else {
            copy(highlightBravanoSection = HighlightState.Visible.NotSelected)
        }

    /**
     * Bookmark states built here always carry an Event context for this event, so isSameBookmark
     * can match them against the shown details.
     */
    private fun buildBookmarkState(
        exhibitorId: String,
        bookmarked: Boolean,
    ) = SessionState(
        exhibitorId = exhibitorId,
        bookmarked = bookmarked,
        bookmarkContext = BookmarkContext.Event(initData.eventId),
    )

    /**
     * Returns quietly unless an exhibitor's details are loaded. It sends the given id with the
     * current flag (false when unknown), applies the returned state through
     * updateBookmarkInDetails, and puts a failure into errorMessage.
     */
    fun onBookmarkClicked(exhibitorId: String) {
        val details = getSelectedExhibitorDetails() ?: return
        viewModelScope.launch {
            runCatching {
                bookmarkExhibitorUseCase.bookmark(
                    sessionState = buildBookmarkState(
                        exhibitorId = exhibitorId,
                        bookmarked = details.exhibitorDetails.isBookmarked ?: false,
                    ),
                )
            }.onSuccess {
                updateBookmarkInDetails(it)
            }.onFailure {
                onError(it)
            }
        }
    }

    fun onClearSelection() {
        updateState { copy(boothPicker = null) }
    }

    fun onBottomSheetClosed(wasBottomSheetCloseByDragDown: Boolean) {
        val state = currentState()
        // A category sheet closed other than by drag-down switches to the search picker and keeps
        // the selected details.
        if (state?.selectedDetails is DetailsState.LoadedCategory && !wasBottomSheetCloseByDragDown) {
            onBottomSheetDismissed()
        } else {
            updateState {
                // Target and category focus becomes Clear, while routes and fit-to-bounds are
                // kept. With no focus, Clear is emitted unless a route is on screen, so the map is
                // not reset under an active route.
                val newFocusElement = when (focusAction) {
                    is FocusAction.FocusTarget,
                    is FocusAction.FocusCategory,
                    FocusAction.Clear,
                        -> FocusAction.Clear

                    is FocusAction.RouteRequest -> this.focusAction
                    FocusAction.FitToBounds -> FocusAction.FitToBounds
                    null ->
                        if (subscreen is MapNavigationState.Routing) {
                            null
                        } else {
                            FocusAction.Clear
                        }
                }
                copy(
                    focusAction = newFocusElement,
                    selectedDetails = null,
                )
            }
        }
    }

    fun onFocusCleared() {
        updateState {
            copy(subscreen = null)
        }
    }

    /**
     * Acts only for a booth item with an external id. The boothId argument becomes the booth
     * external id, and any open booth picker is closed.
     */
    fun onBoothRouteRequested(boothId: String) {
        val currentDetails = details
        if (currentDetails is MapItem.BoothItem) {
            currentDetails.externalId?.let { externalId ->
                updateState {
                    copy(
                        boothPicker = null,
                        subscreen = MapNavigationState.PickerState.DirectionsPicker(
                            destination = Destination.Exhibitor(
                                exhibitorExternalId = externalId,
                                boothExternalId = boothId,
                            ),
                        ),
                    )
                }
            }
        }
    }

    fun onRouteDismissed() {
        updateState {
            copy(
                focusAction = FocusAction.Clear,
                subscreen = null,
            )
        }
    }

    /**
     * Ignored while the section is Hidden. Switching to Selected asks the map to fit bounds, while
     * switching back to NotSelected leaves the focus as it was.
     */
    fun onBookmarkSectionChanged() {
        val section = currentState()?.highlightBravanoSection ?: return
        if (section != HighlightState.Hidden) {
            updateState {
                val updatedWithSelection = ensureBookmarkSection()
                updatedWithSelection.copy(
                    focusAction = if (updatedWithSelection.highlightBravanoSection == HighlightState.Visible.NotSelected) {
                        focusAction
                    } else {
                        FocusAction.FitToBounds
                    },
                )
            }
        }
    }

    fun onSearchFocusChanged(state: FocusAction.FocusTarget) {
        // Clearing the position makes a later recalculateRoute do nothing until setPendingPosition
        // is called again.
        pendingPosition = null
        updateState { copy(focusAction = state) }
    }

    fun onResetRequested() {
        // Replaces the whole state, so every later updateState call is ignored until onMapLoaded
        // builds a new Success.
        mutableUiState.value = MapScreenState.Error
    }

    fun onTransientCleared() {
        // Null means no pending camera action, which differs from Clear, an explicit reset.
        updateState { copy(focusAction = null) }
    }

    /**
     * Always replaces the whole state, dropping earlier details, subscreen or error; the bookmark
     * section starts Hidden and refreshBookmarkSections reveals it once ids arrive.
     */
    fun onMapLoaded() {
        viewModelScope.launch {
            val focusElement = initData.initialFocusPlace.toFocusElement()
            mutableUiState.value = MapScreenState.Success(
                highlightBravanoSection = HighlightState.Hidden,
                focusAction = focusElement,
            )
            // Both calls run after Success is set, so their later updateState calls are not
            // dropped.
            fetchPositioningProviderConfig()
            fetchFavouriteBravanoAndUpdateHighlights()
        }
    }

    fun onHighlightsCleared() {
        mutableHighlights.value = NavigationState.None
    }

    private fun handleLocationDetails(locationDetails: MapItem.BoothItem) {
        // The resolver decides from the external id. An exhibitor or location id starts the
        // matching fetch; null shows a plain place, flagged as exhibitor by the item's subtype.
        when (val externalIdType = externalIdDetector.resolve(locationDetails.externalId)) {
            is ExternalIdType.Exhibitor -> fetchExhibitor(
                exhibitorId = externalIdType.id,
                name = locationDetails.name,
            )

            is ExternalIdType.Location -> fetchLocation(
                locationId = externalIdType.id,
                locationName = locationDetails.name,
            )

            null -> showPlace(
                placeName = locationDetails.name,
                isExhibitor = when (locationDetails) {
                    is MapItem.BoothItem.Booth -> false
                    is MapItem.BoothItem.Exhibitor -> true
                },
            )
        }
    }

    private fun fetchExhibitor(
        exhibitorId: String,
        name: String,
    ) {
        // The job is stored so a newer setDetails can cancel it; the two leading nulls are passed
        // by position.
        fetchExhibitorJob = viewModelScope.launch {
            runCatching {
                getExhibitorDetailsUseCase.getExhibitorDetails(
                    null,
                    null,
                    exhibitorId = exhibitorId,
                    eventId = initData.eventId,
                )
            }.onSuccess {
                setSelectedDetails(DetailsState.LoadedExhibitor(it))
            }.onFailure { e ->
                e
                    .takeIf { it !is CancellationException }
                    ?.let {
                        setSelectedDetails(
                            DetailsState.Error(
                                type = SearchResultType.Exhibitor,
                                name = name,
                                externalId = exhibitorId,
                            ),
                        )
                    }
            }
        }
    }

    /**
     * Re-reads availability and closes the permissions flow; with no positioning config the config
     * stays null.
     */
    fun onPermissionsChanged() {
        updateState {
            copy(
                positioningSystemConfig = positioningSystemConfig?.copy(
                    permissionsGrantedAndServicesEnabled = arePermissionsEnabled(),
                ),
                showPermissionsFlow = null,
            )
        }
    }

    fun onDetailsResolved() {
        // A booth opens the directions picker straight away, while an exhibitor depends on its
        // loaded booths; a category or no item does nothing.
        when (val d = details) {
            is MapItem.BoothItem.Booth -> handleBoothDetails(d)
            is MapItem.BoothItem.Exhibitor -> handleExhibitorDetails(d)
            is MapItem.Category -> Unit
            null -> Unit
        }
    }

    /**
     * Same update as onPermissionsChanged, but the permissions flow is left as it was.
     */
    fun onPermissionFlagRefreshed() {
        updateState {
            copy(
                positioningSystemConfig = positioningSystemConfig?.copy(
                    permissionsGrantedAndServicesEnabled = arePermissionsEnabled(),
                ),
            )
        }
    }

    private fun fetchFavouriteBravanoAndUpdateHighlights() {
        // The previous collection is cancelled first, so only one collector writes
        // bookmarkedExhibitorIds. An upstream error ends collection quietly and keeps the last
        // ids, and repeated equal lists are skipped.
        favouriteIdsJob?.cancel()
        favouriteIdsJob = viewModelScope.launch {
            exhibitorRepository.observeExhibitorIds(eventId = initData.eventId)
                .catch {
                    // Do nothing
                }
                .distinctUntilChanged()
                .collectLatest { favouriteExhibitorIds ->
                    bookmarkedExhibitorIds = favouriteExhibitorIds.filterNotNull().toImmutableSet()
                    refreshBookmarkSections()
                }
        }
    }

    private fun fetchLocation(
        locationId: String,
        locationName: String,
    ) {
        // Handles cancellation and failure the same way as fetchExhibitor, but reports the error
        // as a Location type.
        fetchLocationJob = viewModelScope.launch {
            runCatching {
                getLocationDetailsUseCase.getLocationDetails(
                    locationId = locationId,
                    eventId = initData.eventId,
                )
            }.onSuccess {
                setSelectedDetails(DetailsState.LoadedLocation(it))
            }.onFailure { e ->
                e
                    .takeIf { it !is CancellationException }
                    ?.let {
                        setSelectedDetails(
                            DetailsState.Error(
                                type = SearchResultType.Location,
                                name = locationName,
                                externalId = locationId,
                            ),
                        )
                    }
            }
        }
    }

    private fun fetchPositioningProviderConfig() {
        viewModelScope.launch {
            // Any failure is treated the same as having no provider. Only a PelveVik source
            // creates a positioning config and starts the permissions flow.
            val config = runCatching {
                mapRepository.getPositioningProviderConfigIfEventInProgress(
                    initData.eventId,
                    initData.positioningProviderParams,
                )
            }.getOrNull()
            // For any other result or a failure, positioningSystemConfig stays null, so later
            // permission updates leave it null.
            if (config is PositioningSource.PelveVik) {
                updateState {
                    copy(
                        positioningSystemConfig = PositioningSystemConfig(
                            ccConfig = config.pelveVikInitialConfig,
                            permissionsGrantedAndServicesEnabled = arePermissionsEnabled(),
                        ),
                        showPermissionsFlow = PermissionsFlow.Default,
                    )
                }
            }
        }
    }

    private fun refreshBookmarkSections() {
        updateState {
            copy(
                highlightBravanoSection = resolveSection(highlightBravanoSection, bookmarkedExhibitorIds),
            )
        }
    }

    /**
     * Applies only when a loaded exhibitor is shown and matches. For example, a state for
     * exhibitor "A" in event "E1" leaves details for "A" under event "E2" unchanged.
     */
    private fun updateBookmarkInDetails(bookmarkState: SessionState) {
        val state = currentState() ?: return
        val details = state.selectedDetails as? DetailsState.LoadedExhibitor ?: return
        if (bookmarkState.isSameBookmark(details.exhibitorDetails)) {
            val updatedDetails = details.exhibitorDetails.copy(
                isBookmarked = bookmarkState.bookmarked,
            )

            updateState {
                copy(
                    selectedDetails = details.copy(
                        exhibitorDetails = updatedDetails,
                    ),
                )
            }
        }
    }

    fun setDetails(details: MapItem?) {
        // The item is stored even if the state is not Success, so a later reloadDetails can still
        // use it.
        this.details = details
        val state = currentState() ?: return
        mutableUiState.value = state.copy(
            focusAction = null,
            selectedDetails = null,
            subscreen = null,
        )
        // The old fetch jobs are cancelled before new ones are launched, so their references are
        // replaced and a late result cannot overwrite the new selection.
        cancelPendingJobs()
        when (details) {
            null -> {
                setSelectedDetails(null)
            }

            is MapItem.Category -> {
                setSelectedDetails(
                    DetailsState.LoadedCategory(
                        categoryDetails = categoryDetailsElementConverter.toExhibitorRoute(
                            element = details,
                        ),
                    ),
                )
            }

            is MapItem.BoothItem -> {
                // Loading stays until a fetch result, an error or a plain place replaces it.
                setSelectedDetails(DetailsState.Loading)
                handleLocationDetails(
                    locationDetails = details,
                )
            }
        }
    }

    /**
     * Needs the same exhibitor id and, for an Event context, the same event id; a Community
     * context never matches.
     */
    private fun SessionState.isSameBookmark(exhibitorDetails: ExhibitorDetails): Boolean {
        val isSameId = exhibitorDetails.exhibitorKey.id == exhibitorId
        val prevEventId = exhibitorDetails.exhibitorKey.eventId
        return isSameId && when (bookmarkContext) {
            is BookmarkContext.Event -> (bookmarkContext as BookmarkContext.Event).eventId == prevEventId

            BookmarkContext.Community -> false
        }
    }

    /**
     * Repeats the full selection, including cancelling and restarting fetches for the same item.
     */
    fun reloadDetails() {
        setDetails(details)
    }

    fun setPendingPosition(position: Direction) {
        pendingPosition = position
    }

    fun onRouteCleared() {
        updateState {
            copy(
                subscreen = null,
            )
        }
    }

    fun onBottomSheetDismissed() {
        updateState {
            copy(
                subscreen = MapNavigationState.PickerState.Search,
            )
        }
    }

    /**
     * Maps the search choice to a focus target and closes the subscreen; an exhibitor target gets
     * no second value.
     */
    fun onSearchRedirection(searchRedirection: SearchRedirection) {
        val newFocusElement = when (searchRedirection) {
            is SearchRedirection.BoothSelected -> FocusAction.FocusTarget.Booth(searchRedirection.name)
            is SearchRedirection.ExhibitorSelected -> FocusAction.FocusTarget.Exhibitor(searchRedirection.name, null)
            is SearchRedirection.CategorySelected -> FocusAction.FocusCategory(searchRedirection.name)
        }
        updateState {
            copy(
                focusAction = newFocusElement,
                subscreen = null,
            )
        }
    }

    fun onHighlightSelected(exhibitorId: String) {
        mutableHighlights.value = NavigationState.OpenExhibitor(exhibitorId, initData.eventId)
    }

    /**
     * Does nothing without a pending position. Otherwise it clears focus and details and shows the
     * routing subscreen with the formatted route; the position is kept, so calling again formats
     * it again.
     */
    fun recalculateRoute() {
        pendingPosition?.let { position ->
            updateState {
                copy(
                    focusAction = null,
                    selectedDetails = null,
                    subscreen = MapNavigationState.Routing(
                        directionsDetails = routeTextConverter.formatRoute(position),
                    ),
                )
            }
        }
    }

    fun onErrorCleared() {
        updateState {
            copy(errorMessage = null)
        }
    }

    fun onRouteQueryReceived(routeQueryParams: RouteRequest) {
        // A request that needs the user position is dropped quietly when none is known.
        val routeState = routeQueryParams.toRouteState() ?: return
        updateState {
            copy(
                focusAction = routeState,
            )
        }
    }

    /**
     * Opens the directions picker for a plain booth, whose waypoint comes from its external or
     * parsed internal id.
     */
    private fun handleBoothDetails(boothDetails: MapItem.BoothItem.Booth) {
        updateState { copy(
            subscreen = MapNavigationState.PickerState.DirectionsPicker(
            destination = boothDetails.toRouteWaypoint(),
        )) }
    }

    /**
     * Needs an external id and the loaded exhibitor's booths. More than one booth opens the booth
     * picker, while exactly one booth with an external id opens directions. No booths, or a single
     * booth without an external id, does nothing.
     */
    private fun handleExhibitorDetails(exhibitorDetails: MapItem.BoothItem.Exhibitor) {
        val externalId = exhibitorDetails.externalId
        val booths = getSelectedExhibitorDetails()?.exhibitorDetails?.booths
        if (externalId != null && booths != null) {
            if (booths.size > 1) {
                updateState {
                    copy(
                        boothPicker = BoothPicker(booths.toImmutableList()),
                    )
                }
            } else if (booths.size == 1 && booths.first().externalId != null) {
                updateState {
                    copy(
                        subscreen = MapNavigationState.PickerState.DirectionsPicker(
                            destination = Destination.Exhibitor(
                                exhibitorExternalId = externalId,
                                boothExternalId = requireNotNull(booths.first().externalId),
                            ),
                        ),
                    )
                }
            }
        }
    }

    private fun showPlace(
        placeName: String,
        isExhibitor: Boolean,
    ) {
        setSelectedDetails(
            DetailsState.StandardPlace(
                name = placeName,
                isExhibitor = isExhibitor,
            ),
        )
    }

    /**
     * All detail results go through here, so they are dropped while the state is not Success.
     */
    private fun setSelectedDetails(selectedDetails: DetailsState?) {
        updateState {
            copy(
                selectedDetails = selectedDetails,
            )
        }
    }

    /**
     * Only the mapped message is stored, and it stays until onErrorCleared.
     */
    private fun onError(throwable: Throwable) {
        updateState {
            copy(
                errorMessage = exceptionHandler.getErrorMessage(throwable),
            )
        }
    }

    /**
     * Builds an instance for one MapInitData, which fixes the event id for its whole lifetime.
     */
    interface Factory {
        fun create(initData: MapInitData): LanneLioMapViewModel
    }
}
