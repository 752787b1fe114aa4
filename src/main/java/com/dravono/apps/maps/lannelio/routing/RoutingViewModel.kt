/*
 * Drives a directions picker that keeps a start and an end, each as display text plus an optional
 * resolved target, and publishes the screen state through uiState. The end is seeded in init from
 * the Destination carried by initData. Typing into a field drops that end's target and runs a
 * repository search that fills the bottom list. Selecting a booth, an exhibitor booth or the
 * user's location writes to whichever field was last focused through selectFromField or
 * selectToField. Every change goes through updateState, which swaps in a whole new immutable
 * state, and a route action is built only once both ends have targets.
 */
package com.dravono.apps.maps.lannelio.routing

import androidx.lifecycle.ViewModel
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.maps.lannelio.LanneLioStyleIds
import com.dravono.apps.maps.lannelio.location.LocationRepository
import app.lannelio.LanneLioRepository
import app.lannelio.RoutingSearchResults
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RoutingViewModel(
    private val initData: DestinationHandle,
    private val repository: LanneLioRepository,
    private val uiConverter: SearchResultsMapper,
    private val stringResourceProvider: StringResourceProvider,
    private val navigateActionRoutingConverter: DirectionsActionFactory,
    private val positionRepository: LocationRepository
) : ViewModel() {

    /**
     * Decides which end a selection goes to; it stays null until a field is focused, and while it
     * is null applyLocation changes neither end.
     */
    private var activeField: RouteEndpoint? = null

    /**
     * The targets live only in these fields, since the state holds just the texts; search, swap
     * and route building read them from here.
     */
    private var fromLocation = LocationAndText()
    private var toLocation = LocationAndText()

    /**
     * Placeholder with empty texts and no action, replaced as soon as init runs.
     */
    private val mutableUiState = MutableStateFlow(
        DirectionsPickerState(
            topSectionState = TopSectionState(
                fromText = "",
                toText = "",
                avoidStairs = false
            ),
            bottomListState = initialResults(),
            action = null
        )
    )

    val uiState: StateFlow<DirectionsPickerState> = mutableUiState.asStateFlow()

    init {
        val destinationParametersFromOutside: Destination = initData.destination
        // An unresolvable destination (lookup returns null) leaves toLocation empty, so the to
        // field starts blank.
        resolveDestination(destinationParametersFromOutside)?.let { destination ->
            toLocation = LocationAndText(destination.name, destination)
        }

        val toText = toLocation.text
        val fromText = fromLocation.text
        // No route is built here even when the end resolves, because the start has no target yet.
        mutableUiState.value = DirectionsPickerState(
            topSectionState = TopSectionState(
                fromText = fromText,
                toText = toText,
                avoidStairs = false
            ),
            bottomListState = initialResults()
        )
    }

    /**
     * Only the flag changes; an existing action keeps the value it was built with until the next
     * route update.
     */
    fun setAvoidStairs(checked: Boolean) = updateState { withAvoidStairs(checked) }

    /**
     * An unknown id is ignored; a known booth goes to the active field.
     */
    fun onBoothSelected(boothId: Int) {
        val boothInfoFound = repository.getBoothById(boothId)
        if (boothInfoFound != null) {
            applyLocation(LocationAndText(boothInfoFound.name, boothInfoFound))
        }
    }

    fun onExhibitorBoothSelected(
        exhibitorId: Int,
        boothId: Int
    ) {
        // A null lookup leaves both ends and the state unchanged.
        resolveExhibitorBooth(exhibitorId, boothId)?.let(::applyLocation)
    }

    fun swapLocations() {
        val newToLocation = fromLocation
        fromLocation = toLocation
        toLocation = newToLocation

        updateState { withLocationTexts() }
        // The route follows the swapped ends.
        updateRoute(fromLocation.location, toLocation.location)

        // With FROM_FIELD active and ends "Hall A" and "B12", the list now shows results for
        // "B12", the text that has moved into the from field.
        when (activeField) {
            RouteEndpoint.FROM_FIELD -> search(fromLocation.text)
            RouteEndpoint.TO_FIELD -> search(toLocation.text)
            null -> {}
        }
    }

    fun onFromTextChanged(fromText: String) {
        // Typing discards this end's target, so no new route can be built until a selection is
        // made; the action already in the state is not cleared.
        fromLocation = LocationAndText(fromText, location = null)
        updateTopSection { withFromText(fromText) }
        search(fromText)
    }

    fun selectFromField() {
        // Refocusing the field that is already active does not search again.
        if (activeField != RouteEndpoint.FROM_FIELD) {
            activeField = RouteEndpoint.FROM_FIELD
            search(fromLocation.text)
        }
    }

    fun onToTextChanged(toText: String) {
        toLocation = LocationAndText(toText, location = null)
        updateTopSection { withToText(toText) }
        search(toText)
    }

    fun selectToField() {
        if (activeField != RouteEndpoint.TO_FIELD) {
            activeField = RouteEndpoint.TO_FIELD
            search(toLocation.text)
        }
    }

    fun useMyLocation() {
        applyLocation(
            LocationAndText(
                stringResourceProvider.getString(LanneLioStyleIds.styleId16),
                SearchTarget.UserLocationTarget
            )
        )
    }

    private fun applyLocation(newLocationWithText: LocationAndText) {
        when (activeField) {
            RouteEndpoint.TO_FIELD -> {
                toLocation = newLocationWithText
                updateState { withToLocation(newLocationWithText) }
            }
            RouteEndpoint.FROM_FIELD -> {
                fromLocation = newLocationWithText
                updateState { withFromLocation(newLocationWithText) }
            }
            null -> {}
        }
        // Runs even when activeField is null, retrying with the targets already held.
        updateRoute(fromLocation.location, toLocation.location)
    }

    private fun updateRoute(
        startPoint: SearchTarget?,
        endPoint: SearchTarget?
    ) {
        // If either end lacks a target, the state is left alone and any earlier action remains.
        if (startPoint != null && endPoint != null) {
            updateState { withRoute(startPoint, endPoint) }
        }
    }

    private fun initialResults(): SearchState =
        if (positionRepository.isLocationAvailable()) {
            SearchState.Found.UserLocationResult
        } else {
            SearchState.Empty
        }

    private fun search(query: String) {
        // A blank query such as "  " shows the idle list; any other query is trimmed before
        // searching.
        if (query.isBlank()) {
            updateState { withIdleResults() }
            return
        }
        val results = repository.searchRouting(query.trim())
        updateState { withSearchResults(results) }
    }

    private fun resolveExhibitorBooth(
        exhibitorId: Int,
        boothId: Int
    ): LocationAndText? {
        val route = repository.getExhibitorRouteByIds(exhibitorId, boothId)
            ?: return null
        // Joins both names, so exhibitor "Studio" at booth "B12" reads "Studio - B12".
        return LocationAndText(
            text = "${route.exhibitorName} - ${route.name}",
            location = route
        )
    }

    /**
     * Booths may be looked up by internal or external id, exhibitors only by external ids; null
     * means not found.
     */
    private fun resolveDestination(parameters: Destination): SearchTarget.NamedTarget? =
        when (parameters) {
            is Destination.BoothDestination.WithInternalId ->
                repository.getBoothById(parameters.internalId)

            is Destination.BoothDestination.WithExternalId ->
                repository.getBoothByExternalId(parameters.externalId)

            is Destination.Exhibitor ->
                repository.getExhibitorRoute(
                    exhibitorId = parameters.exhibitorExternalId,
                    boothId = parameters.boothExternalId
                )
        }

    private fun DirectionsPickerState.withAvoidStairs(enabled: Boolean) =
        copy(topSectionState = topSectionState.copy(avoidStairs = enabled))

    private fun DirectionsPickerState.withLocationTexts() =
        modifyTopSection {
            copy(
                fromText = fromLocation.text,
                toText = toLocation.text
            )
        }

    private fun TopSectionState.withFromText(text: String) = copy(
        fromText = text
    )

    private fun TopSectionState.withToText(text: String) = copy(
        toText = text
    )

    private fun DirectionsPickerState.withFromLocation(location: LocationAndText) =
        modifyTopSection { copy(fromText = location.text) }

    private fun DirectionsPickerState.withToLocation(location: LocationAndText) =
        modifyTopSection { copy(toText = location.text) }

    private fun DirectionsPickerState.withIdleResults() =
        copy(bottomListState = initialResults())

    /**
     * Counts as empty only when both booths and bravano are empty.
     */
    private fun DirectionsPickerState.withSearchResults(results: RoutingSearchResults) = copy(
        bottomListState = if (results.isEmpty()) {
            SearchState.NothingFound
        } else {
            // Booth and other results are merged by the converter into one list.
            SearchState.Found.Results(uiConverter.combineResults(results).toImmutableList())
        }
    )

    /**
     * Uses the avoidStairs value in the state at the moment the route is rebuilt.
     */
    private fun DirectionsPickerState.withRoute(
        startPoint: SearchTarget,
        endPoint: SearchTarget
    ) = copy(
        action = navigateActionRoutingConverter.createAction(
            startPoint = startPoint,
            endPoint = endPoint,
            avoidStairs = topSectionState.avoidStairs
        )
    )

    private fun RoutingSearchResults.isEmpty() =
        booths.isEmpty() && bravano.isEmpty()

    /**
     * Each call reads the current value and writes a modified copy, so consecutive calls see each
     * other's changes.
     */
    private fun updateState(
        block: DirectionsPickerState.() -> DirectionsPickerState
    ) {
        mutableUiState.value = mutableUiState.value.block()
    }

    private fun updateTopSection(
        block: TopSectionState.() -> TopSectionState
    ) = updateState {
        modifyTopSection(block)
    }

    /**
     * Replaces only the top section and keeps the list and action as they are.
     */
    private fun DirectionsPickerState.modifyTopSection(
        block: TopSectionState.() -> TopSectionState
    ) = copy(topSectionState = topSectionState.block())

    /**
     * Takes the handle because init needs the destination while the object is being built.
     */
    interface Factory {
        fun create(initData: DestinationHandle): RoutingViewModel
    }
}
