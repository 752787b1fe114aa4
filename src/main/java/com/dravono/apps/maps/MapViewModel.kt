/*
 * Drives a venue map screen: loadVenue looks up the venue, builds the Loaded state, focuses the
 * map once and starts positioning work; later user actions (place taps, search, routes, locate-me)
 * each change that state. Every change passed as a lambda goes through the private updateState,
 * which applies it only while the state is ProgramInitData.Loaded, so most actions do nothing
 * until loadVenue has produced a venue. Commands for the screen travel as single events on three
 * SingleLiveEvent streams rather than as state. Detail fetches run as coroutines held in jobs that
 * each new selection cancels, while search and name lookups use RxUtils subscriptions.
 */
package com.dravono.apps.maps

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import av.LocationServiceRepository
import av.LocationStatus
import am.PositionProvider
import am.PositionSource
import app.directions.PointWithName
import com.quadarix.core.MPLocation
import com.quadarix.core.MPRoute
import com.quadarix.core.MPVenue
import com.dravono.apps.core.common.RxUtils
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.maps.logic.ExternalIdType
import com.dravono.apps.maps.logic.ExternalIdTypeResolver
import com.dravono.apps.maps.logic.FloorTextCreator
import com.dravono.apps.maps.logic.GetExhibitorDetailsUseCase
import com.dravono.apps.maps.logic.GetLocationDetailsUseCase
import com.dravono.apps.maps.logic.QuadaRixRepository
import com.dravono.apps.maps.logic.SearchLocationsUseCase
import com.dravono.apps.maps.positioning.PositioningConfig
import com.dravono.apps.maps.positioning.UserPositionRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import feedback.MapFeedbackStorageManager
import mapdetails.ExhibitorDetails
import mapdetails.ExhibitorDetails as ExhibitorSection
import mapdetails.LocationDetails as LocationSection
import search.SearchResultType
import uimodel.RouteSummary

/**
 * The screen state is ProgramInitData; mapInitData supplies the venue id and name, event id,
 * positioning source and position provider that the methods below read.
 */
class MapViewModel(
    baseDependencies: CoreDependencies,
    private val mapInitData: BaseProfileFragment,
    private val quadaRixRepository: QuadaRixRepository,
    private val searchUseCase: SearchLocationsUseCase,
    private val externalIdDetector: ExternalIdTypeResolver,
    private val stringResourceProvider: StringResourceProvider,
    private val routeTextConverter: RouteTextConverter,
    private val levelTextCreator: FloorTextCreator,
    private val getExhibitorDetailsUseCase: GetExhibitorDetailsUseCase,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
    private val locationServiceRepository: LocationServiceRepository,
    private val positionRepository: UserPositionRepository,
    private val mapFeedbackStorageManager: MapFeedbackStorageManager,
) : BaseViewModel<ProgramInitData>(baseDependencies) {
    /**
     * One-shot map commands such as focus requests, step changes, errors and navigation to
     * exhibitor or place details.
     */
    private val _events = SingleLiveEvent<MeetingParticipant2>()
    val events: LiveData<MeetingParticipant2> = _events

    /**
     * The boolean in each PositioningEvent is false when the config is first fetched, and true
     * when locate-me is pressed while location is denied or disabled.
     */
    private val _positioningEvents = SingleLiveEvent<PositioningEvent>()
    val positioningEvents: LiveData<PositioningEvent> = _positioningEvents

    /**
     * Emitted by onMapScreenShown only when no route was active.
     */
    private val _navigationEvents = SingleLiveEvent<AlertEvent>()
    val navigationEvents: LiveData<AlertEvent> = _navigationEvents

    /**
     * exhibitorJob and locationJob are cancelled by cancelJobs before each new selection, so an
     * older detail fetch cannot overwrite a newer one.
     */
    private var exhibitorJob: Job? = null
    private var locationJob: Job? = null
    /**
     * Replaced on each applyVenue so that position collectors do not pile up.
     */
    private var positionJob: Job? = null
    /**
     * Set by loadVenue and possibly null; it supplies the search bounds, the bounds check for
     * locate-me and hasGraph.
     */
    private var venue: MPVenue? = null
    /**
     * Keeps the user's floor choice so that a later applyVenue without an initial location reopens
     * on it.
     */
    private var selectedFloor: Int? = null
    /**
     * Set by startRoute and cleared by onClose or onMapScreenShown; while true,
     * selectLocationPlace ignores map taps.
     */
    private var routeActive = false
    /**
     * Set when locate-me focuses the user; onResume consumes it once to recompute the hidden
     * location button.
     */
    private var pendingLocationFocus = false
    private var feedbackShown = false
    /**
     * True until the first loadVenue finishes, so initial location resolution and focusing happen
     * only on that first call.
     */
    private var firstLoad = true
    private var searchGeneration = 0
    /**
     * Stays null until a fetch returns a config; while null the location button is Idle and
     * locate-me does nothing for denied or disabled status.
     */
    private var positioningProviderConfig: PositioningConfig? = null

    /**
     * The step is clamped before the event is emitted, so the event still fires at the last step;
     * requires an active route, because applyStepIndex calls requireNotNull on it.
     */
    fun nextStep() {
        shiftStep(1)
        _events.emit(MeetingParticipant2.NextStep)
    }

    fun previousStep() {
        shiftStep(-1)
        _events.emit(MeetingParticipant2.PreviousStep)
    }

    /**
     * Unknown ids are ignored; known ones take the same path as a tapped place.
     */
    fun onRefetchPlaceSelected(placeId: String) {
        val location = quadaRixRepository.getLocationById(placeId) ?: return
        selectLocationPlace(location)
    }

    fun refreshLocation() {
        refreshLocationButtonState()
    }

    /**
     * Steps are the route's legs and are counted from 1; for example, 3 legs start at step 1 with
     * a next step and no previous step.
     */
    fun startRoute(
        fromLocation: PointWithName,
        toLocation: PointWithName,
        route: MPRoute,
    ) {
        routeActive = true
        val steps = route.legs.size
        val summary = routeTextConverter.convert(fromLocation, toLocation, route)
        updateState { buildRouteState(steps, 1, route, summary, it) }
    }

    /**
     * The index is clamped to 1..legs, so 5 on a 3-leg route becomes 3.
     */
    fun selectStep(stepIndex: Int) {
        updateSteps { keepIndex(stepIndex, it) }
    }

    fun clearSelection() {
        updateState { clearSearchResults(it) }
    }

    /**
     * Search results are cleared and ClearSelection is emitted before focusing, using the true
     * flag where the initial focus passes false.
     */
    fun selectLocation(locationId: String) {
        val location = quadaRixRepository.getLocationById(locationId) ?: return
        updateState(::clearSearchState)
        _events.emit(MeetingParticipant2.ClearSelection)
        _events.emit(MeetingParticipant2.FocusLocation(true, location))
    }

    fun search(query: String) {
        // Each call starts a new generation, and results from an older generation are dropped.
        val generation = ++searchGeneration
        // A blank query clears the results and details straight away, and the generation bump
        // above drops any search still in flight.
        if (query.isBlank()) {
            updateState(::emptySearchState)
        } else {
            // Up to 15 results, limited to the venue bounds, or with null bounds before a venue is
            // loaded.
            RxUtils.subscribe(
                searchUseCase.searchLocations(query, 15, venue?.bounds),
                onNext = { if (generation == searchGeneration) handleSearchResults(it) },
            )
        }
    }

    fun onSeeMorePressed(exhibitorDetails: ExhibitorDetails) {
        _events.emit(
            MeetingParticipant2.ShowExhibitor(
                exhibitorDetails.exhibitorKey.id,
                mapInitData.eventId,
            ),
        )
    }

    /**
     * Runs once per locate-me focus; other resumes leave the button as it is.
     */
    fun onResume() {
        if (pendingLocationFocus) {
            pendingLocationFocus = false
            refreshLocationButtonState()
        }
    }

    fun clearLocationState() {
        clearLocationButton()
    }

    /**
     * Marks the route as inactive and records feedback as shown, at most once per view model,
     * before closing.
     */
    fun onClose() {
        routeActive = false
        markFeedbackShown()
        updateState(ProgramInitData.Closed)
    }

    fun showLoading() {
        updateState(ProgramInitData.Loading)
    }

    /**
     * Denied or Disabled emits the stored config only when one exists; Available goes to the venue
     * bounds check; Unknown shows an error.
     */
    fun onLocateMeClicked() {
        when (val status = locationServiceRepository.currentStatus()) {
            LocationStatus.Denied, LocationStatus.Disabled ->
                positioningProviderConfig?.let {
                    _positioningEvents.emit(PositioningEvent(it, true))
                }
            is LocationStatus.Available -> onLocationStatus(status)
            LocationStatus.Unknown ->
                _events.emit(
                    MeetingParticipant2.ShowError(
                        MapStyleIds.styleId12,
                    ),
                )
        }
    }

    /**
     * Clears placeDetails of any kind, loaded details as well as errors.
     */
    fun onErrorDismissed() {
        updateState(::clearError)
    }

    fun onLocationRefresh() {
        refreshLocationButtonState()
    }

    /**
     * Jobs are cancelled before the route check, so even during a route any pending detail fetch
     * stops; the external id picks an exhibitor fetch, a location fetch, or basic info with no
     * network call.
     */
    fun selectLocationPlace(place: MPLocation) {
        cancelJobs()
        if (routeActive) return
        when (val type = externalIdDetector.resolve(place.externalId)) {
            is ExternalIdType.Exhibitor -> fetchExhibitor(place, type.id)
            is ExternalIdType.Location -> fetchLocation(place, type.id)
            null -> showLocationInfo(place)
        }
    }

    /**
     * A missing venue gives NoVenue; firstLoad is cleared in both cases, so the initial focus is
     * never retried.
     */
    fun loadVenue() {
        val loadedVenue = quadaRixRepository.getVenueById(mapInitData.venueId)
        venue = loadedVenue
        if (loadedVenue != null) {
            applyVenue(loadedVenue)
        } else {
            updateState(ProgramInitData.NoVenue)
        }
        firstLoad = false
    }

    private fun cancelJobs() {
        exhibitorJob?.cancel()
        exhibitorJob = null
        locationJob?.cancel()
        locationJob = null
    }

    fun onDirectionsSelected(placeId: String) {
        _events.emit(MeetingParticipant2.OpenPlaceDetails(placeId, mapInitData.venueId))
    }

    /**
     * Runs only for results whose search generation is still current.
     */
    private fun handleSearchResults(results: List<SearchResult>) {
        updateState { searchResultsState(results, it) }
    }

    /**
     * Only on first load: a resolved location is focused in preference to the bounds; a Named
     * source also searches by name and focuses its first hit.
     */
    private fun focusVenueOrLocation(
        locationToFocusOn: MPLocation?,
        venue: MPVenue,
    ) {
        val bounds = venue.bounds
        if (firstLoad) {
            if (locationToFocusOn != null) {
                _events.emit(MeetingParticipant2.FocusLocation(false, locationToFocusOn))
            } else if (bounds != null) {
                _events.emit(MeetingParticipant2.FocusBounds(bounds))
            }
            val source = mapInitData.positioningSource
            if (source is PositionSource.Named) focusPlaceByName(venue, source.name)
        }
    }

    /**
     * An empty list gives Empty, so the screen can tell "no matches" apart from Idle.
     */
    private fun searchResultsState(
        list: List<SearchResult>,
        lastState: ProgramInitData.Loaded,
    ) = lastState.copy(
        searchResults = if (list.isEmpty()) MapUiState.Empty else MapUiState.Results(list),
    )

    private fun fetchExhibitor(
        place: MPLocation,
        exhibitorId: String,
    ) {
        // The loading state is set first, keyed by locationId, and then the fetch starts.
        updateState { showExhibitorLoading(place, it) }
        exhibitorJob =
            viewModelScope.launch {
                runCatching {
                    getExhibitorDetailsUseCase.getExhibitorDetails(
                        place.floorName,
                        place.floorIndex,
                        exhibitorId,
                        mapInitData.eventId,
                    )
                }.onSuccess { details -> updateState { buildLoadedExhibitorState(place, details, it) } }
                    .onFailure { error ->
                        if (error is CancellationException) return@onFailure
                        // Cancellation was skipped above, so only real failures replace the state,
                        // and a cancelled fetch leaves the newer selection alone.
                        updateState { buildExhibitorErrorState(place, it) }
                    }
            }
    }

    private fun showExhibitorLoading(
        location: MPLocation,
        currentState: ProgramInitData.Loaded,
    ) = currentState.copy(placeDetails = SelectedPlace.Loading(location.locationId))

    private fun fetchLocation(
        place: MPLocation,
        locationId: String,
    ) {
        updateState { showLocationLoading(place, it) }
        locationJob =
            viewModelScope.launch {
                runCatching {
                    getLocationDetailsUseCase.getLocationDetails(
                        locationId,
                        mapInitData.eventId,
                    )
                }.onSuccess { details -> updateState { buildLoadedLocationState(place, details, it) } }
                    .onFailure { error ->
                        if (error is CancellationException) return@onFailure
                        updateState { buildLocationErrorState(place, it) }
                    }
            }
    }

    private fun showLocationLoading(
        location: MPLocation,
        currentState: ProgramInitData.Loaded,
    ) = currentState.copy(placeDetails = SelectedPlace.Loading(location.locationId))

    /**
     * Any exception becomes a null config; the button state is recomputed whether or not a config
     * arrived.
     */
    private fun fetchPositioningProviderConfig() {
        viewModelScope.launch {
            val config =
                runCatching {
                    quadaRixRepository.getPositioningProviderConfigIfEventInProgress(
                        mapInitData.eventId,
                        mapInitData.positionProvider,
                    )
                }.getOrNull()
            positioningProviderConfig = config
            if (config != null) {
                _positioningEvents.emit(PositioningEvent(config, false))
            }
            refreshLocationButtonState()
        }
    }

    /**
     * Asks for a single result and focuses it if one is found.
     */
    private fun focusPlaceByName(
        venue: MPVenue,
        placeNameToFocus: String,
    ) {
        RxUtils.subscribe(
            quadaRixRepository.searchLocations(placeNameToFocus, 1, venue.bounds),
            onNext = { focusFirstResult(it) },
        )
    }

    /**
     * Without a provider config the button is Idle whatever the permission status.
     */
    private fun getLocationButtonState(): EventInfo =
        if (positioningProviderConfig == null) {
            EventInfo.Idle
        } else {
            locationServiceRepository.currentStatus().toLocationButtonState()
        }

    private fun focusFirstResult(resultLocations: List<MPLocation>) {
        resultLocations.firstOrNull()?.let {
            _events.emit(MeetingParticipant2.FocusLocation(false, it))
        }
    }

    private fun showLocationInfo(place: MPLocation) {
        updateState { buildLocationState(place, it) }
    }

    /**
     * Both sends two external ids and Single sends one; Named and null give no location here,
     * because Named is handled by focusPlaceByName.
     */
    private fun resolveInitialLocation(venue: MPVenue): MPLocation? =
        if (firstLoad) {
            when (val source = mapInitData.positioningSource) {
                is PositionSource.Both ->
                    quadaRixRepository.findLocationByExternalIds(
                        venue.administrativeId,
                        listOf(source.first, source.second),
                    )
                is PositionSource.Single ->
                    quadaRixRepository.findLocationByExternalIds(
                        venue.administrativeId,
                        listOf(source.value),
                    )
                is PositionSource.Named, null -> null
            }
        } else {
            null
        }

    /**
     * The floor label comes from levelTextCreator, and hasGraph is false when no venue is loaded.
     */
    private fun buildLocationState(
        location: MPLocation,
        currentState: ProgramInitData.Loaded,
    ) = currentState.copy(
        placeDetails =
            SelectedPlace.Basic(
                name = location.name,
                id = location.locationId,
                floorName = levelTextCreator.formatFloorName(location.floorName, location.floorIndex),
                hasGraph = hasGraphForVenue(),
            ),
    )

    private fun buildLoadedExhibitorState(
        location: MPLocation,
        details: ExhibitorSection,
        currentState: ProgramInitData.Loaded,
    ) = currentState.copy(
        placeDetails = SelectedPlace.Exhibitor(location.locationId, details, hasGraphForVenue()),
    )

    private fun buildExhibitorErrorState(
        location: MPLocation,
        currentState: ProgramInitData.Loaded,
    ) = currentState.copy(
        placeDetails = SelectedPlace.Error(location.locationId, SearchResultType.Exhibitor),
    )

    private fun buildLoadedLocationState(
        location: MPLocation,
        details: LocationSection,
        currentState: ProgramInitData.Loaded,
    ) = currentState.copy(
        placeDetails = SelectedPlace.Location(location.locationId, details, hasGraphForVenue()),
    )

    private fun buildLocationErrorState(
        location: MPLocation,
        currentState: ProgramInitData.Loaded,
    ) = currentState.copy(
        placeDetails = SelectedPlace.Error(location.locationId, SearchResultType.Location),
    )

    private fun refreshLocationButtonState() {
        updateState(::withLocationButtonState)
    }

    private fun withLocationButtonState(currentState: ProgramInitData.Loaded) =
        currentState.copy(locationButton = getLocationButtonState())

    // Only focus the user's position when it lies inside the current venue.
    private fun onLocationStatus(locationStatus: LocationStatus.Available) {
        // A null venue or null bounds also takes the error branch.
        val venueBounds = venue?.bounds
        if (venueBounds?.contains(locationStatus.location.latLng) == true) {
            // Lets onResume recompute the button after it is hidden below.
            pendingLocationFocus = true
            _events.emit(
                MeetingParticipant2.FocusPoint(
                    latLng = locationStatus.location.latLng,
                    floorIndex = locationStatus.location.floorIndex,
                ),
            )
            updateState(::hideLocationButton)
        } else {
            _events.emit(MeetingParticipant2.ShowError(MapStyleIds.styleId10))
        }
    }

    private fun hideLocationButton(currentState: ProgramInitData.Loaded) =
        currentState.copy(locationButton = EventInfo.Hidden)

    /**
     * Only resets locationPermissionNeeded; the location button itself is unchanged.
     */
    private fun clearLocationButton() {
        updateState {
            it.copy(
                locationPermissionNeeded = false,
            )
        }
    }

    /**
     * The Loaded state must exist before focusing, fetching config and observing position, because
     * their updates are dropped otherwise.
     */
    private fun applyVenue(venue: MPVenue) {
        val location = resolveInitialLocation(venue)
        val title = mapInitData.venueName
        val bounds = venue.bounds
        val indoor = quadaRixRepository.isQuadaRixLocationSourceAvailable()
        // The initial location's floor wins, then the user's remembered floor, then the venue
        // default; for example, no location and selectedFloor 2 gives floor 2.
        val floor: Int? =
            if (location != null) {
                location.floorIndex
            } else {
                selectedFloor ?: venue.defaultFloor
            }
        val button = getLocationButtonState()
        // Permission is marked as needed exactly when no positioning source was given.
        val permissionNeeded = mapInitData.positioningSource == null
        updateState(
            ProgramInitData.Loaded(
                title = title,
                bounds = bounds,
                indoorAvailable = indoor,
                floor = floor,
                locationButton = button,
                locationPermissionNeeded = permissionNeeded,
            ),
        )
        focusVenueOrLocation(location, venue)
        fetchPositioningProviderConfig()
        // Each position emission recomputes the location button from the current status.
        observePositionChangeToUpdateLocationButtonState()
    }

    private fun hasGraphForVenue() = venue?.hasGraph() ?: false

    /**
     * Denied and Disabled both map to Unavailable.
     */
    private fun LocationStatus.toLocationButtonState() =
        when (this) {
            LocationStatus.Denied -> EventInfo.Unavailable
            LocationStatus.Disabled -> EventInfo.Unavailable
            is LocationStatus.Available -> EventInfo.Available
            LocationStatus.Unknown -> EventInfo.Unknown
        }

    /**
     * The feedbackShown flag keeps markShown from being called twice by this instance.
     */
    private fun markFeedbackShown() {
        if (feedbackShown) return
        mapFeedbackStorageManager.markShown()
        feedbackShown = true
    }

    /**
     * More than one leg gives next and previous flags; for example, 3 legs at step 3 has no next
     * and has a previous; 0 or 1 leg gives SingleStep.
     */
    private fun createStepsState(
        numberOfSteps: Int,
        currentStep: Int,
    ): RouteStepsState =
        if (numberOfSteps > 1) {
            RouteStepsState.MultipleSteps(numberOfSteps, (currentStep < numberOfSteps), (currentStep > 1))
        } else {
            RouteStepsState.SingleStep
        }

    private fun updateSteps(indexResolver: (Int) -> Int) {
        updateState { applyStepIndex(indexResolver, it) }
    }

    /**
     * With a 0-leg route, coerceIn(1, 0) throws, so a route with at least one leg is required.
     */
    private fun applyStepIndex(
        indexResolver: (Int) -> Int,
        latestState: ProgramInitData.Loaded,
    ): ProgramInitData.Loaded {
        val routeState = requireNotNull(latestState.route)
        val steps = routeState.route.legs.size
        val stepIndex = indexResolver(routeState.stepIndex).coerceIn(1, steps)
        return latestState.copy(
            route =
                routeState.copy(
                    stepIndex = stepIndex,
                    steps = createStepsState(steps, stepIndex),
                ),
        )
    }

    /**
     * For example, step 1 shifted by -1 gives 0, which is clamped back to 1.
     */
    private fun shiftStep(difference: Int) = updateSteps { addIndex(difference, it) }

    interface Factory {
        fun create(mapInitData: BaseProfileFragment): MapViewModel
    }

    /**
     * Ignores the current index so that selectStep sets an absolute step.
     */
    private fun keepIndex(
        index: Int,
        currentStepIndex: Int,
    ) = index

    private fun addIndex(
        difference: Int,
        currentStepIndex: Int,
    ) = difference + currentStepIndex

    /**
     * Computes the next state from the current Loaded state; in any other state the lambda is not
     * called.
     */
    private fun updateState(updateState: (ProgramInitData.Loaded) -> ProgramInitData.Loaded) {
        (state as? ProgramInitData.Loaded)?.let {
            super.updateState(updateState(it))
        }
    }

    private fun observePositionChangeToUpdateLocationButtonState() {
        positionJob?.cancel()
        positionJob =
            positionRepository
                .observePosition()
                .onEach { refreshLocationButtonState() }
                .launchIn(viewModelScope)
    }

    /**
     * Undoes buildRouteState: it restores the title and indoor flag and drops the route, while
     * placeDetails stays null.
     */
    private fun applyVenueInfo(latestState: ProgramInitData.Loaded) =
        latestState.copy(
            title = mapInitData.venueName,
            indoorAvailable = quadaRixRepository.isQuadaRixLocationSourceAvailable(),
            route = null,
        )

    /**
     * Same effect as clearLoading: any place details are removed.
     */
    private fun clearError(currentState: ProgramInitData.Loaded) = currentState.copy(placeDetails = null)

    private fun setFloor(
        floorIndex: Int,
        currentState: ProgramInitData.Loaded,
    ) = currentState.copy(floor = floorIndex)

    /**
     * The floor is remembered even when the state is not Loaded, so a later applyVenue still uses
     * it.
     */
    fun setSelectedFloor(floorIndex: Int) {
        selectedFloor = floorIndex
        updateState { setFloor(floorIndex, it) }
    }

    /**
     * Replaces the title with the route title, turns indoor off and clears place details while a
     * route is shown.
     */
    private fun buildRouteState(
        steps: Int,
        stepIndex: Int,
        route: MPRoute,
        summary: RouteSummary,
        latestState: ProgramInitData.Loaded,
    ) = latestState.copy(
        title = stringResourceProvider.getString(MapStyleIds.routeTitle),
        indoorAvailable = false,
        placeDetails = null,
        route =
            RouteState(
                route = route,
                stepIndex = stepIndex,
                steps = createStepsState(steps, stepIndex),
                summary = summary,
            ),
    )

    /**
     * Unlike emptySearchState, this keeps placeDetails.
     */
    private fun clearSearchState(lastState: ProgramInitData.Loaded) =
        lastState.copy(searchResults = MapUiState.Idle)

    /**
     * Ending a route restores venue info without emitting; otherwise the navigation event fires.
     */
    fun onMapScreenShown() {
        if (routeActive) {
            updateState(::applyVenueInfo)
            routeActive = false
        } else {
            _navigationEvents.emit(AlertEvent)
        }
    }

    /**
     * Cancels pending detail fetches first so that none of them can set details again after the
     * reset.
     */
    fun resetState() {
        cancelJobs()
        updateState(::clearLoading)
    }

    private fun clearLoading(currentState: ProgramInitData.Loaded) = currentState.copy(placeDetails = null)

    private fun clearSearchResults(currentState: ProgramInitData.Loaded) =
        currentState.copy(searchResults = MapUiState.Idle)

    /**
     * Used for blank queries; clears both place details and search results.
     */
    private fun emptySearchState(lastState: ProgramInitData.Loaded) =
        lastState.copy(placeDetails = null, searchResults = MapUiState.Idle)
}
